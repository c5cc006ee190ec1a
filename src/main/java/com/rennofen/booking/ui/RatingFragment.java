/*
 * Shows a booking's boolean ratings in a list. The header shows the provider icon, the vehicle
 * name, and the check-in start and end; the footer holds the cancel and submit buttons. Submit
 * posts "send_rating" with the adapter's ratings and the booking. Cancel sets every rating on the
 * booking to null and posts "back_pressed_in_fragment". Because the ratings live on the booking
 * object, onDestroy also resets them unless they were submitted. refresh enables the submit button
 * and is reachable by the adapter, which gets this fragment as its Refreshable.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennofen.R;
import com.rennofen.adapters.BookingItemHolder;
import com.rennofen.adapters.BooleanRatingAdapter;
import com.rennofen.adapters.Refreshable;
import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.Booking;
import com.rennofen.model.v2.pojo.BooleanRating;
import com.rennofen.model.v2.pojo.Provider;
import com.squareup.picasso.Picasso;


import fsm.engine.core.EventBus;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RatingFragment extends Fragment implements View.OnClickListener, Refreshable {
    private EventBus listener;
    private Booking booking;
    private Provider provider;
    private ListView listView;
    private BooleanRatingAdapter adapter;
    private Button submitButton;
    /**
     * Set only after a submit, so onDestroy does not reset ratings that were just sent.
     */
    private boolean submitted = false;

    public static RatingFragment newInstance(EventBus listener, Booking booking, Provider provider) {
        RatingFragment fragment = new RatingFragment();
        fragment.listener = listener;
        fragment.booking = booking;
        fragment.provider = provider;
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.rating_fragment, null);
        this.listView = (ListView) root.findViewById(R.id.lv_rating);
        // The adapter receives the booking and this fragment as its Refreshable.
        this.adapter = new BooleanRatingAdapter(this.booking, this);
        this.listView.setAdapter(this.adapter);
        View header = inflater.inflate(R.layout.rating_list_header, null);
        ImageView providerIconView = (ImageView) header.findViewById(R.id.iv_rating_details_provider_icon);
        TextView displayNameView = (TextView) header.findViewById(R.id.tv_rating_display_name);
        // The booking period, as the bookings list shows it.
        ((TextView) header.findViewById(R.id.tv_rating_time_from_date)).setText(BookingItemHolder.formatDate(this.booking.getCheckInStart().toDate()));
        ((TextView) header.findViewById(R.id.tv_rating_time_from_hours)).setText(BookingItemHolder.formatTime(this.booking.getCheckInStart().toDate()));
        ((TextView) header.findViewById(R.id.tv_rating_time_to_date)).setText(BookingItemHolder.formatDate(this.booking.getCheckInEnd().toDate()));
        ((TextView) header.findViewById(R.id.tv_rating_time_to_hours)).setText(BookingItemHolder.formatTime(this.booking.getCheckInEnd().toDate()));
        Picasso.with(this.getContext()).load(this.provider.getIconSmall()).into(providerIconView, null);

        displayNameView.setText(this.booking.getVehicle().getDisplayName());

        View footer = inflater.inflate(R.layout.rating_list_footer, null);
        Button cancelButton = (Button) footer.findViewById(R.id.btn_rating_cancel);
        this.submitButton = (Button) footer.findViewById(R.id.btn_rating_submit);
        cancelButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        // Header and footer are added as list items, so they scroll with the rating rows.
        this.listView.addHeaderView(header);
        this.listView.addFooterView(footer);
        return root;
    }

    public void onClick(View view) {
        ProgressBar progressBar;
        switch (view.getId()) {
            case R.id.btn_rating_cancel:
                // Values are reset before the event is posted, so whatever handles the back event
                // sees unset ratings.
                this.clearRatings();
                this.listener.post("back_pressed_in_fragment");
                break;
            case R.id.btn_rating_submit:
                progressBar = (ProgressBar) this.getView().findViewById(R.id.pb_rating_submit);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setEnabled(true);
                // Takes the ratings the adapter holds at the time of the tap.
                List<BooleanRating> ratings = this.adapter.ratings;
                Map<String, Object> params = EventParams.newParams();
                EventParams.setRatings(params, ratings);
                EventParams.setBooking(params, this.booking);
                this.listener.post("send_rating", params);
                // Set after posting and never reset, so the ratings stay on the booking when this
                // fragment is destroyed.
                this.submitted = true;
        }

    }

    public void onDestroy() {
        // Leaving without submitting, by any route and not only the cancel button, resets the
        // booking's ratings.
        if (!this.submitted) {
            this.clearRatings();
        }

        super.onDestroy();
    }

    private void clearRatings() {
        // Each rating on the booking gets a null value, and the rating objects stay in the list.
        Iterator<BooleanRating> iterator = this.booking.getRatingList().iterator();

        while (iterator.hasNext()) {
            BooleanRating rating = iterator.next();
            rating.setValue(null);
        }

    }

    public final void refresh() {
        // submitButton is assigned only in onCreateView, so this must come after the view exists.
        this.submitButton.setEnabled(true);
    }
}
