/*
 * A MapItem list that holds exactly one item, the one given to the constructor.
 */
package com.rennofen.booking.ui;

import com.rennofen.model.v2.pojo.MapItem;

import java.util.ArrayList;

final class MapItemList extends ArrayList<MapItem> {
    private MapItem item;

    MapItemList(MapFragment fragment, MapItem item) {
        this.item = item;
        this.add(this.item);
    }
}
