// Stand-in for AMap's Polyline: a line kept in its map's list until removed (stubs/)
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {

    private final List<Polyline> mMap;
    private final PolylineOptions mOptions;

    public Polyline(List<Polyline> map, PolylineOptions options) {
        mMap = map;
        mOptions = options;
    }

    public void remove() {
        mMap.remove(this);
    }
}
