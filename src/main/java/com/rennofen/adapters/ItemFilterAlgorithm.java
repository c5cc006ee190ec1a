package com.rennofen.adapters;

import android.util.Log;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.algo.Algorithm;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An {@link Algorithm} that keeps disabled items out of the clustering and returns each of them
 * as its own cluster.
 */

public class ItemFilterAlgorithm<T extends ClusterItem> implements Algorithm<T> {
  private static final String TAG = ItemFilterAlgorithm.class.getSimpleName();

  /**
   * Items that must not be clustered
   */
  public Set<T> disabledItems = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());

  /**
   * Added disabled items, each shown as a single cluster
   */
  public Set<T> extraItems = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());

  /**
   * Extra items never reach the delegate. Only items already in disabledItems when addItems runs
   * are diverted.
   */
  private final Algorithm<T> delegate;

  /**
   * @param delegate the algorithm to filter from
   */
  public ItemFilterAlgorithm(Algorithm<T> delegate) {
    this.delegate = delegate;
  }

  @Override
  public Set<? extends Cluster<T>> getClusters(double zoom) {
    Log.d(TAG, "getClusters on thread: " + Thread.currentThread());
    // The clusters are copied into a new set so extra clusters can be added without touching the
    // delegate's set. extraItems is concurrent, so iterating it does not throw if addItems runs at
    // the same time on another thread.
    Set<Cluster<T>> clusters = new HashSet<Cluster<T>>(delegate.getClusters(zoom));

    // add "extra" items to the cluster list
    for (T item : extraItems) {
      Log.d(TAG, "add item to clusters: " + item);
      // Every extra item becomes its own cluster of size 1, at any zoom.
      Cluster<T> cluster = new SimpleCluster<>(item);
      clusters.add(cluster);
    }

    return clusters;
  }

  @Override
  public final Collection<T> getItems() {
    // return the delegate's items together with the "extra" items,
    // so that all items that were added are known
    Collection<T> matches = new HashSet<>(delegate.getItems());
    // The HashSet merges an item that is in both collections.
    matches.addAll(extraItems);
    return matches;
  }

  @Override
  public final void clearItems() {
    // Only the delegate is cleared. extraItems keep appearing in getClusters and getItems.
    delegate.clearItems();
  }

  @Override
  public final void addItems(Collection<T> items) {
    // filter the given items and set "extra" items before adding them to the real algorithm
    final Set<T> extra = new HashSet<>(items);
    // This keeps the intersection of the given items and the disabled items.
    extra.retainAll(disabledItems);

    for (T e : extra) {
      Log.d(TAG, "addItems: found disabled item: " + e);
    }

    extraItems.addAll(extra);

    // Items in extraItems, including ones from earlier calls, are withheld from the delegate.
    final Set<T> normalItems = new HashSet<>(items);
    normalItems.removeAll(extraItems);

    delegate.addItems(normalItems);
  }
}
