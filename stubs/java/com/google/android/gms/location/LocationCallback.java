// Stand-in for Play services' LocationCallback: no Play services here; FusedLocationProviderClient delivers to it.
package com.google.android.gms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
