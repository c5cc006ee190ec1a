/*
 * Builds the navigation drawer list and maps taps on it to bus events. The adapter supplies each
 * row's view type; rows of type 3 are identified by their distance from the end of the list, so
 * the last four rows are fixed actions while earlier rows can vary in number. Support and imprint
 * taps also record a screen view with the analytics tracker when one is set up.
 */
package com.rennofen.booking.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennofen.R;
import com.rennofen.tracking.PiwikTracker;
import com.rennofen.adapters.NavigationAdapter;
import com.rennofen.model.MobilityModel;

import fsm.engine.core.EventBus;
import org.piwik.sdk.QueryParams;

public class NavigationFragment extends Fragment implements AdapterView.OnItemClickListener {

    static final String TAG = NavigationFragment.class.getSimpleName();

    private ListView listView;
    /**
     * Package-visible so MainScreenPresenter.refreshNavigation can notify it.
     */
    NavigationAdapter adapter;

    private EventBus listener;
    private MobilityModel account;

    public static NavigationFragment newInstance(MobilityModel account, EventBus listener) {
        final NavigationFragment fragment = new NavigationFragment();
        fragment.listener = listener;
        fragment.account = account;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.navigation, null);
        listView = (ListView) v.findViewById(R.id.lv_navigation);
        listView.setOnItemClickListener(this);
        adapter = new NavigationAdapter(account, listener);
        listView.setAdapter(adapter);
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int viewType = adapter.getItemViewType(position);
        // Only view types 0 and 3 react; taps on rows of any other type do nothing.
        switch (viewType) {
            case 0:
                adapter.providerAt(position);
                break;
            case 3:
                int count = adapter.getCount();
                // Positions count back from the end: with 10 rows, 6 is the provider list, 7
                // bookings, 8 support and 9 imprint.
                int showBookingsIndex = count - 3;
                int showSupportIndex = count - 2;
                int showImprintIndex = count - 1;
                if (position == count - 4) {
                    listener.post("show_provider_list");
                } else if (position == showBookingsIndex) {
                    listener.post("show_booking_list");
                } else if (position == showSupportIndex) {
                    listener.post("show_support");
                    PiwikTracker tracker = PiwikTracker.Instance;
                    // The tracker is used only when its inner tracker exists, so the event is
                    // posted even when tracking is not set up.
                    if (tracker.tracker != null) {
                        tracker.sendVisitInfo();
                        tracker.tracker.set(QueryParams.ACTION_NAME, "support");
                        tracker.tracker.trackScreenView("http://app.transit-portal.example/support");
                    }
                } else if (position == showImprintIndex) {
                    listener.post("show_imprint");
                    PiwikTracker tracker = PiwikTracker.Instance;
                    // Same tracking as for support, under the imprint action name.
                    if (tracker.tracker != null) {
                        tracker.sendVisitInfo();
                        tracker.tracker.set(QueryParams.ACTION_NAME, "imprint");
                        tracker.tracker.trackScreenView("http://app.transit-portal.example/imprint");
                    }
                }
                break;
        }
    }
}
