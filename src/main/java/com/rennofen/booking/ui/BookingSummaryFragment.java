/*
 * Builds a booking detail screen: a list whose rows come from DetailsTableAdapter, topped by a
 * header and ended by a footer chosen by booking status. The header holds a static map with a
 * vehicle marker, the vehicle name, a status line and the provider icon. newInstance must supply
 * the booking and event bus before the view is created, since onCreateView and the click listeners
 * read both fields. The marker icon is a layout drawn into a bitmap. Each lifecycle callback is
 * passed on to the MapView, which needs them to run.
 */
package com.rennofen.booking.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.rennofen.R;
import com.rennofen.adapters.DetailsTableAdapter;
import com.rennofen.model.v2.pojo.Booking;
import com.squareup.picasso.Picasso;
import fsm.engine.core.EventBus;

public class BookingSummaryFragment extends Fragment
{
   private static final String TAG = BookingSummaryFragment.class.getSimpleName();
   
   /**
    * Package-private so that CancelClickListener, which gets this fragment, can read the bus and
    * the booking directly.
    */
   EventBus tracker;
   Booking booking;
   private MapView mapView;
   private ListView listView;
   private ViewGroup headerView;
   
   /**
    * Sets the fields straight on the new instance; they must be set before onCreateView, which
    * dereferences booking at once.
    */
   public static BookingSummaryFragment newInstance(EventBus tracker, Booking booking)
   {
      BookingSummaryFragment fragment = new BookingSummaryFragment();
      fragment.booking = booking;
      fragment.tracker = tracker;
      return fragment;
   }
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      View root = inflater.inflate(R.layout.booking_details_fragment_v2, null);
      
      listView = (ListView) root.findViewById(R.id.lv_booking_details_content);
      listView.setAdapter(new DetailsTableAdapter(booking));
      
      // The map header is added as a list header, so it scrolls away together with the detail
      // rows.
      headerView = (ViewGroup) inflater.inflate(R.layout.details_header_with_map, null);
      listView.addHeaderView(headerView);
      
      mapView = (MapView) headerView.findViewById(R.id.mv_booking_details_map);
      // Passes the saved state so the MapView can restore itself; MapView needs onCreate before it
      // is used.
      mapView.onCreate(savedInstanceState);
      
      GoogleMap googleMap = mapView.getMap();
      googleMap.setMyLocationEnabled(false);
      googleMap.getUiSettings().setMyLocationButtonEnabled(false);
      googleMap.getUiSettings().setZoomControlsEnabled(false);
      // With gestures and controls off, the map acts as a fixed preview that cannot be panned or
      // zoomed.
      googleMap.getUiSettings().setAllGesturesEnabled(false);
      googleMap.getUiSettings().setZoomControlsEnabled(false);
      
      View markerView = View.inflate(getContext(), R.layout.booking_details_marker, null);
      TextView streetTv = (TextView) markerView.findViewById(R.id.tv_booking_marker_street);
      // The marker bubble shows the display name of the vehicle's location, not the vehicle's own
      // name.
      streetTv.setText(booking.getVehicle().getLocation().getDisplayName());
      
      Activity activity = (Activity) this.getContext();
      DisplayMetrics outMetrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
      
      // Render the marker layout into a bitmap to use it as the map marker icon
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
      markerView.setLayoutParams(layoutParams);
      // The marker layout is measured against the screen size so it is given the full display as
      // its limit.
      int width = outMetrics.widthPixels;
      int height = outMetrics.heightPixels;
      markerView.measure(width, height);
      markerView.layout(0, 0, width, height);
      markerView.buildDrawingCache();
      // The bitmap takes the measured size of the marker layout, and ARGB_8888 keeps transparent
      // pixels around it.
      Bitmap bitmap = Bitmap.createBitmap(markerView.getMeasuredWidth(), markerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      markerView.draw(canvas);
      
      MarkerOptions markerOptions = new MarkerOptions();
      markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
      // The marker and the camera below share the vehicle position, so the marker sits in the
      // centre at zoom 16.
      markerOptions.position(booking.getVehicle().getPosition());
      googleMap.addMarker(markerOptions);
      
      MapsInitializer.initialize(getContext());
      googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(booking.getVehicle().getPosition(), 16f));
      
      TextView headerTitle = (TextView) headerView.findViewById(R.id.tv_booking_details_display_name);
      TextView headerSubline = (TextView) headerView.findViewById(R.id.tv_booking_details_subline);
      ImageView iconView = (ImageView) headerView.findViewById(R.id.iv_booking_details_icon);
      headerTitle.setText(booking.getVehicle().getDisplayName());
      // Only COMPLETED gets the completed subline; every other status shows the default one.
      headerSubline.setText(booking.getStatus() == Booking.Status.COMPLETED ? R.string.booking_details_completed_subline : R.string.booking_details_default_subline);
      
      // Picasso loads the provider's small icon asynchronously; no callback is given, so load
      // failures are not reported here.
      Picasso.with(getContext()).load(booking.getLocalProvider().getIconSmall()).into(iconView, null);
      
      // Only COMPLETED, RESERVED and READY add a footer; any other status leaves the list without
      // one.
      switch (booking.getStatus())
      {
         case COMPLETED:
         {
            // A rated booking gets the done layout with no button; an unrated one gets the layout
            // whose rating button is wired below.
            View footerRatingView = booking.isRated()
                  ? View.inflate(listView.getContext(), R.layout.footer_booking_rating_done, null)
                  : View.inflate(listView.getContext(), R.layout.footer_booking_rating, null);
            
            if (!booking.isRated())
            {
               Button ratingBtn = (Button) footerRatingView.findViewById(R.id.btn_booking_action_rating);
               ratingBtn.setOnClickListener(new RateBookingClickListener(this));
            }
            
            listView.addFooterView(footerRatingView);
            break;
         }
         // RESERVED and READY both get the same cancel footer.
         case RESERVED:
         {
            addCancelFooter();
            break;
         }
         case READY:
         {
            addCancelFooter();
            break;
         }
      }
      
      return root;
   }
   
   /**
    * Reuses the rating footer layout, relabels its button and wires it to post the cancel event;
    * listView must already be set.
    */
   private void addCancelFooter()
   {
      View cancelFooter = LayoutInflater.from(getContext()).inflate(R.layout.footer_booking_rating, null);
      Button cancelBtn = (Button) cancelFooter.findViewById(R.id.btn_booking_action_rating);
      cancelBtn.setText(R.string.cancel_booking);
      cancelBtn.setOnClickListener(new CancelClickListener(this));
      listView.addFooterView(cancelFooter);
   }
   
   @Override
   public void onResume()
   {
      super.onResume();
      // Each MapView lifecycle call mirrors the fragment's, as MapView needs.
      mapView.onResume();
   }
   
   @Override
   public void onSaveInstanceState(Bundle outState)
   {
      super.onSaveInstanceState(outState);
      mapView.onSaveInstanceState(outState);
   }
   
   @Override
   public void onPause()
   {
      super.onPause();
      mapView.onPause();
   }
   
   @Override
   public void onLowMemory()
   {
      super.onLowMemory();
      mapView.onLowMemory();
   }
   
   @Override
   public void onDestroyView()
   {
      super.onDestroyView();
      // The map is destroyed with the view because onCreateView creates a new one each time.
      mapView.onDestroy();
   }
}
