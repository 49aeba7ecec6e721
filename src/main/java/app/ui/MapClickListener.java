package app.ui;

import c.g.a.d.i.b_2;

/**
 * Only keeps the fragment reference; an instance is registered on the map in showLocations.
 */
public class MapClickListener implements b_2.c_2 {
    public final MapFragment mapFragment;

    public MapClickListener(MapFragment fragment) {
        this.mapFragment = fragment;
    }
}
