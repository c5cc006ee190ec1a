/*
 * Keeps the map items whose location is not a MapArea; removeAreas uses it to filter the items of
 * each tile.
 */
package com.rennofen.model.v2;

import com.google.common.base.Predicate;
import com.rennofen.model.v2.pojo.MapArea;
import com.rennofen.model.v2.pojo.MapItem;

final class NonAreaPredicate implements Predicate {

    NonAreaPredicate() { }

    @Override
    public final boolean apply(Object input) {
        MapItem mapitem = (MapItem) input;
        // Null items are dropped as well.
        return (mapitem == null || (mapitem.getLocation() instanceof MapArea)) ? false : true;
    }
}
