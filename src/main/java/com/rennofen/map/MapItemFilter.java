/*
 * Holds a list of map items and returns those whose position lies within given lat/lon bounds;
 * with null bounds it returns every item.
 */
package com.rennofen.map;

import com.google.android.gms.maps.model.LatLngBounds;
import com.rennofen.model.v2.pojo.MapItem;

import java.util.ArrayList;
import java.util.List;

public final class MapItemFilter {

    private List<? extends MapItem> items;

    public MapItemFilter(List<? extends MapItem> items) {
        this.items = items;
    }

    /**
     * Filter items based on the given lat lon bounds.
     */
    final List<MapItem> filterItems(LatLngBounds bounds) {
        // Each call returns a new list, so callers may change it freely.
        List<MapItem> filteredItems = new ArrayList<>();
        if(bounds != null) {
            for (MapItem item : items) {
                // An item with no location or position throws a NullPointerException here, which
                // is caught so only that item is left out.
                try {
                    if (bounds.contains(item.getLocation().getPosition())) {
                        filteredItems.add(item);
                    }
                } catch (NullPointerException ignore) {
                    ignore.getMessage();
                }
            }
        }else{
            filteredItems.addAll(items);
        }
        return filteredItems;
    }
}
