// Stand-in for AMap's Marker: a marker kept in its map's list until removed (stubs/)
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> mMap;
    private final MarkerOptions mOptions;

    public Marker(List<Marker> map, MarkerOptions options) {
        mMap = map;
        mOptions = options;
    }

    public MarkerOptions getOptions() {
        return mOptions;
    }

    public void remove() {
        mMap.remove(this);
    }
}
