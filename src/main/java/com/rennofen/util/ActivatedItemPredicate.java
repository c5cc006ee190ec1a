/*
 * Guava predicate that accepts only non-null map items whose local provider exists and is
 * user-activated.
 */
package com.rennofen.util;

import com.google.common.base.Predicate;
import com.rennofen.model.v2.pojo.MapItem;

final class ActivatedItemPredicate implements Predicate<MapItem> {
  @Override
  public final boolean apply(MapItem item) {
    return item != null && item.getLocalProvider() != null && item.getLocalProvider().isUserActivated();
  }
}
