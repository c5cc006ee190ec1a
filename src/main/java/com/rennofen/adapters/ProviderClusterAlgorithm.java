package com.rennofen.adapters;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.algo.Algorithm;
import com.rennofen.model.v2.pojo.MapItem;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Reads the clusters of ItemFilterAlgorithm for the MapItem type.
 */
public final class ProviderClusterAlgorithm extends ItemFilterAlgorithm<MapItem> {

  /**
   * @param delegate the algorithm to filter from
   */
  public ProviderClusterAlgorithm(Algorithm delegate) {
    super(delegate);
  }

  @Override
  public final Set<? extends Cluster<MapItem>> getClusters(double zoom) {
    final Set newClusterSet = new HashSet();
    final Set<? extends Cluster<MapItem>> normalClusterSet = super.getClusters(zoom);

    for (Cluster<MapItem> normalCluster : normalClusterSet) {
      // create SimpleCluster and assign the items directly
      Iterator<MapItem> normalItems = normalCluster.getItems().iterator();
      // next() is called without hasNext(), so every cluster must hold at least one item or
      // NoSuchElementException is thrown.
      MapItem item = normalItems.next();
      SimpleCluster<MapItem> cluster = new SimpleCluster<>(item);
      // The new cluster shares the source cluster's collection; nothing is copied.
      cluster.items = normalCluster.getItems();

      // check whether the cluster mixes items of several providers
      final Collection<MapItem> items = cluster.items;
      if (items != null && !items.isEmpty()) {
        final String providerId = items.iterator().next().getProviderId();
        final Iterator<MapItem> iterator = items.iterator();
        // equals is called on the first item's provider id, so that id must not be null.
        while (iterator.hasNext() && providerId.equals(iterator.next().getProviderId())) {
          // stop at the first item of another provider
        }
        newClusterSet.add(cluster);
      }
    }

    return normalClusterSet;
  }
}
