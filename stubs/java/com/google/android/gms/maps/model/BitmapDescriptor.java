// Stand-in for the Google Maps SDK's BitmapDescriptor: no Play services here; names the image resource of a marker.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
