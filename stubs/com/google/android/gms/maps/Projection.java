// Stand-in for Google Play services maps' Projection: Web Mercator between the camera and the map view's pixels (256 dp tiles).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    /** The whole view; the camera target sits at the centre of the area inside the padding. */
    public VisibleRegion getVisibleRegion() {
        int[] size = map.size();
        int[] pad = map.getPadding();
        CameraPosition camera = map.getCameraPosition();
        double scale = scale(camera.zoom);
        double cx = x(camera.target.longitude) - (pad[0] + (size[0] - pad[0] - pad[2]) / 2D) / scale;
        double cy = y(camera.target.latitude) - (pad[1] + (size[1] - pad[1] - pad[3]) / 2D) / scale;
        boolean wholeWorld = size[0] / scale >= 1D;
        LatLng southwest = new LatLng(lat(cy + size[1] / scale), wholeWorld ? -180D : lng(cx));
        LatLng northeast = new LatLng(lat(cy), wholeWorld ? 179.999999D : lng(cx + size[0] / scale));
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    CameraPosition fit(LatLngBounds bounds, int padding) {
        // Before layout the size falls back to the screen's, so a bounds update works at once
        // here. Google's maps throw IllegalStateException when a newLatLngBounds update is applied
        // before the map view has a size.
        int[] size = map.size();
        int[] pad = map.getPadding();
        double width = Math.max(1, size[0] - pad[0] - pad[2] - 2 * padding);
        double height = Math.max(1, size[1] - pad[1] - pad[3] - 2 * padding);
        double west = x(bounds.southwest.longitude);
        double dx = (x(bounds.northeast.longitude) - west + 1D) % 1D;
        double north = y(bounds.northeast.latitude);
        double dy = y(bounds.southwest.latitude) - north;
        double zoom = Math.log(Math.min(width / dx, height / dy) / scale(0)) / Math.log(2);
        return new CameraPosition(new LatLng(lat(north + dy / 2), lng(west + dx / 2)), (float) zoom);
    }

    /** Pixels per world width (the world is [0, 1) in x and y). */
    private double scale(float zoom) {
        return 256D * map.density() * Math.pow(2D, zoom);
    }

    private static double x(double longitude) {
        return longitude / 360D + 0.5D;
    }

    private static double y(double latitude) {
        double sin = Math.max(-0.9999D, Math.min(0.9999D, Math.sin(Math.toRadians(latitude))));
        return 0.5D - Math.log((1D + sin) / (1D - sin)) / (4D * Math.PI);
    }

    private static double lng(double x) {
        return (x - 0.5D) * 360D;
    }

    private static double lat(double y) {
        return Math.toDegrees(Math.atan(Math.sinh((0.5D - y) * 2D * Math.PI)));
    }
}
