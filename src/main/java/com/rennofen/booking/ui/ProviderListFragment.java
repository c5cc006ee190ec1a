/*
 * Shows providers in a white, padded ListFragment and posts show_provider_information with the
 * tapped provider. The adapter is built from the model in onViewCreated, and clicks read the
 * provider back from that adapter by position.
 */
package com.rennofen.booking.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.rennofen.adapters.ProviderListAdapter;
import com.rennofen.control.booking.EventParams;
import com.rennofen.model.MobilityModel;
import com.rennofen.model.v2.pojo.Provider;

import fsm.engine.core.EventBus;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


public class ProviderListFragment extends ListFragment {

    static final String TAG = ProviderListFragment.class.getSimpleName();

    private EventBus listener;
    private MobilityModel account;

    /**
     * Fields are set only here, so the fragment must come from this factory before its view is
     * created.
     */
    public static ProviderListFragment newInstance(MobilityModel account, EventBus listener) {
        final ProviderListFragment fragment = new ProviderListFragment();
        fragment.account = account;
        fragment.listener = listener;

        return fragment;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // super runs first so getListView finds the list the ListFragment created.
        super.onViewCreated(v, savedInstanceState);
        final ListView listView = getListView();
        listView.setBackgroundColor(Color.WHITE);
        final float density = getActivity().getResources().getDisplayMetrics().density;
        // 15 density-independent pixels converted to pixels and truncated: at density 2.0 the left
        // padding is 30 px, at 1.5 it is 22 px.
        final int padding = (int) (density * 15.0f);
        listView.setPadding(padding, 0, 0, 0);
        final List<Provider> allProviders = account.configCache.configuration.getProviderList();
        final List<Provider> registerableProviders = new ArrayList<Provider>();
        for (Provider p : allProviders) {
            if (p.getRegistrationLink() != null) {
                registerableProviders.add(p);
            }
        }
        setListAdapter(new ProviderListAdapter(account));
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        // The cast assumes ProviderListAdapter returns Provider items.
        final Provider provider = (Provider) getListAdapter().getItem(position);
        Map<String, Object> params = EventParams.newParams();
        EventParams.setProvider(params, provider);
        listener.post("show_provider_information", params);
    }
}
