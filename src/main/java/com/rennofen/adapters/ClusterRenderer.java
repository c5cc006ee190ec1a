/*
 * Draws map markers for clustered map items. Clusters are drawn only when they hold more than
 * three items. Their icon is the cluster_layout built once in the constructor, with the item count
 * as its text. A station with a local provider gets a composed marker: the provider's marker
 * bitmap and a badge tinted with the provider's default color that shows how many vehicles it has.
 * Other items with a local provider use the provider's marker bitmap, cached once per provider id.
 * Items without a local provider keep the library's default marker options.
 */
package com.rennofen.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.rennofen.R;
import com.rennofen.model.v2.pojo.MapItem;
import com.rennofen.model.v2.pojo.Station;

import java.util.HashMap;
import java.util.Map;

public class ClusterRenderer extends DefaultClusterRenderer {

    private static final String TAG = ClusterRenderer.class.getSimpleName();

    /**
     * Holds one descriptor per provider id, reused for every non-station item of that provider;
     * entries are never removed.
     */
    private final Map<String, BitmapDescriptor> descriptorCache = new HashMap<>();
    private final IconGenerator iconGenerator;
    private final Context context;

    public ClusterRenderer(Context context, GoogleMap googleMap, ClusterManager clusterManager) {
        super(context, googleMap, clusterManager);
        this.context = context;
        // One generator serves every cluster marker, because only the count text changes between
        // them.
        iconGenerator = new IconGenerator(this.context);
        iconGenerator.setBackground(this.context.getResources().getDrawable(android.R.color.transparent));
        iconGenerator.setContentView(LayoutInflater.from(context).inflate(R.layout.cluster_layout, null));

    }

    @Override
    protected final void onClusterItemRendered(ClusterItem clusterItem, Marker marker) {
        // Once the marker exists, its title is set to the item's id.
        marker.setTitle(((MapItem) clusterItem).getId());
    }

    @Override
    protected final void onBeforeClusterItemRendered(ClusterItem clusterItem, MarkerOptions markerOptions) {
        final MapItem mapItem = (MapItem) clusterItem;
        // Items without a local provider are left untouched, so the library's default marker is
        // drawn.
        if (mapItem.getLocalProvider() != null) {
            if (mapItem instanceof Station) {
                GradientDrawable rect = (GradientDrawable) context.getResources().getDrawable(R.drawable.cluster_addon);
                View markerView = LayoutInflater.from(context).inflate(R.layout.station_marker, null);

                ImageView station_icon = (ImageView) markerView.findViewById(R.id.iv_cluster_addon_icon);
                station_icon.setImageBitmap(mapItem.getLocalProvider().getMarkerBitmap());

                // Color.parseColor throws IllegalArgumentException if the provider's color string
                // is not in a form it accepts.
                rect.setColor(Color.parseColor(((Station) mapItem).getLocalProvider().getDefaultColor()));

                TextView textView = (TextView) markerView.findViewById(R.id.text);
                textView.setBackgroundDrawable(rect);

                // Each station gets its own generator, because its content view carries that
                // station's icon and badge.
                IconGenerator iconGenerator = new IconGenerator(context);
                iconGenerator.setBackground(context.getResources().getDrawable(android.R.color.transparent));
                iconGenerator.setContentView(markerView);

                // The icon text is the station's vehicle count; a station with 4 vehicles shows
                // "4".
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(Integer.toString(((Station) mapItem).getVehicleList().size()))));
                // The icon is centered horizontally, and the point 35% down from its top sits on
                // the station's position.
                markerOptions.anchor(0.5f, 0.35f);

            } else {

                // The bitmap is turned into a descriptor only the first time a provider id is
                // seen.
                BitmapDescriptor bitmapDescriptor = descriptorCache.get(mapItem.getProviderId());
                if (bitmapDescriptor == null) {
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(mapItem.getLocalProvider().getMarkerBitmap());
                    descriptorCache.put(mapItem.getProviderId(), bitmapDescriptor);
                }

                markerOptions.icon(bitmapDescriptor);
                markerOptions.title(mapItem.getId());
                markerOptions.anchor((float) 0.5, (float) 0.5);
            }
        }
    }

    @Override
    protected final boolean shouldRenderAsCluster(Cluster cluster) {
        // Always only cluster showing more then 3 items.
        return cluster.getSize() > 3;
    }

    @Override
    protected final void onBeforeClusterRendered(Cluster cluster, MarkerOptions markerOptions) {
        // The shared generator's icon shows the cluster's item count, such as "12".
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(Integer.toString(cluster.getSize()))));
        // Center the icon on the cluster position.
        markerOptions.anchor((float) 0.5, (float) 0.5);
    }

}
