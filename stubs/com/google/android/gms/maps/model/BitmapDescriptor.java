// Stand-in for Google Play services maps' BitmapDescriptor: a marker icon, which the stand-in map never draws.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
