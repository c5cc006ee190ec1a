/*
 * Shows the items of a cluster that mixes item types in a vertical RecyclerView and turns a tapped
 * row into vehicle_selected or station_selected on the bus. newInstance stores the bus and item
 * list, onCreateView builds the adapter from that list and registers this fragment as its click
 * listener, and onItemClick receives the row's data back.
 */
package com.rennofen.booking.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennofen.R;
import com.rennofen.adapters.ClusterClickListener;
import com.rennofen.adapters.MixedClusterAdapter;
import com.rennofen.control.booking.EventParams;
import com.rennofen.model.v2.pojo.MapItem;
import com.rennofen.model.v2.pojo.Station;
import com.rennofen.model.v2.pojo.Vehicle;

import fsm.engine.core.EventBus;
import java.util.List;
import java.util.Map;


public final class MixedClusterFragment extends Fragment implements ClusterClickListener {

    private EventBus listener;
    private List<MapItem> items;

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position, Object data) {
        // The cast assumes the adapter passes MapItem objects as row data.
        MapItem mapItem = (MapItem) data;

        Map<String, Object> params = EventParams.newParams();
        EventParams.setMapLocation(params, mapItem);
        // Items that are neither Vehicle nor Station post nothing.
        if (mapItem instanceof Vehicle) {
            listener.post("vehicle_selected", params);
        } else if (mapItem instanceof Station) {
            listener.post("station_selected", params);
        }
    }

    public static MixedClusterFragment newInstance(EventBus listener, List<MapItem> items) {
        MixedClusterFragment fragment = new MixedClusterFragment();
        fragment.listener = listener;
        fragment.items = items;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the fragment manager attaches the view itself.
        View v = inflater.inflate(R.layout.mixed_cluster_fragment, container, false);

        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.rv_mixed_cluster);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        MixedClusterAdapter adapter = new MixedClusterAdapter(items);
        // Registers this fragment so row taps reach onItemClick.
        adapter.clickListener = this;
        recyclerView.setAdapter(adapter);

        return v;
    }

}
