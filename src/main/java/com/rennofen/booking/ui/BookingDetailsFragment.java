/*
 * Shows a vehicle before booking: a ListView filled by DetailsTableAdapter, with a header holding
 * a map, the vehicle's name, licence plate and provider icon, and a footer with a book button.
 * newInstance assigns the EventBus and vehicle to fields, which onCreateView needs set. The
 * MapView is embedded in the header, so each lifecycle call the fragment gets (create, resume,
 * pause, save state, low memory, destroy view) is passed on to it. VehicleMapReadyHandler and
 * BookingButtonClickListener receive the fragment itself and work from it.
 */
package com.rennofen.booking.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.rennofen.R;
import com.rennofen.model.v2.pojo.Vehicle;
import com.rennofen.adapters.DetailsTableAdapter;
import com.squareup.picasso.Picasso;
import fsm.engine.core.EventBus;

public final class BookingDetailsFragment extends Fragment {

    EventBus listener;
    Vehicle vehicle;
    ListView listView;
    private ViewGroup headerView;
    private MapView mapView;
    private View footerView;

    // Marker for the vehicle's position, using its provider's marker bitmap.
    static MarkerOptions createVehicleMarker(BookingDetailsFragment fragment) {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromBitmap(fragment.vehicle.getLocalProvider().getMarkerBitmap()))
                .position(fragment.vehicle.getPosition());
        return options;
    }

    /**
     * Fields are assigned directly, not through arguments; both must be set before the view is
     * created.
     */
    public static BookingDetailsFragment newInstance(EventBus listener, Vehicle vehicle) {
        BookingDetailsFragment fragment = new BookingDetailsFragment();
        fragment.listener = listener;
        fragment.vehicle = vehicle;
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.booking_details_fragment_v2, null);
        listView = (ListView) view.findViewById(R.id.lv_booking_details_content);
        listView.setAdapter(new DetailsTableAdapter(vehicle));

        headerView = (ViewGroup) inflater.inflate(R.layout.details_header_with_map, null);
        listView.addHeaderView(headerView);

        mapView = (MapView) headerView.findViewById(R.id.mv_booking_details_map);
        // The MapView has to get onCreate with the saved state before getMapAsync and before the
        // other lifecycle calls passed to it.
        mapView.onCreate(savedInstanceState);
        initMap();

        // Runs after the header is inflated, since it looks up views inside headerView.
        bindHeader();
        addBookingFooter();

        return view;
    }

    void initMap() {
        // The map arrives asynchronously; VehicleMapReadyHandler sets it up once it is ready.
        mapView.getMapAsync(new VehicleMapReadyHandler(this));
    }

    @SuppressWarnings("ConstantConditions")
    void addBookingFooter() {
        // Removing the previous footer first means calling this again leaves one footer; on the
        // first call footerView is still null.
        listView.removeFooterView(footerView);
        footerView = View.inflate(listView.getContext(), R.layout.footer_booking_rating, null);
        Button bookButton = (Button) footerView.findViewById(R.id.btn_booking_action_rating);
        bookButton.setText(R.string.book);
        bookButton.setOnClickListener(new BookingButtonClickListener(this));
        listView.addFooterView(footerView);
    }

    void bindHeader() {
        TextView titleView = (TextView) headerView.findViewById(R.id.tv_booking_details_display_name);
        TextView sublineView = (TextView) headerView.findViewById(R.id.tv_booking_details_subline);
        ImageView iconView = (ImageView) headerView.findViewById(R.id.iv_booking_details_icon);

        titleView.setText(vehicle.getDisplayName());
        sublineView.setText(vehicle.getLicensePlate());
        // The header icon is the provider's medium icon, while the map marker uses the provider's
        // marker bitmap.
        Picasso.with(getContext()).load(vehicle.getLocalProvider().getIconMedium()).into(iconView, null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public final void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed with the view because it was created in onCreateView.
        mapView.onDestroy();
    }
}
