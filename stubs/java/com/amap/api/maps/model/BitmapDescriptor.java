// Stand-in for AMap's BitmapDescriptor: the drawable resource of a marker icon (stubs/)
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    private final int mResId;

    BitmapDescriptor(int resId) {
        mResId = resId;
    }
}
