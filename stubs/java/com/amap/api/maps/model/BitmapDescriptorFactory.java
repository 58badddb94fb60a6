// Stand-in for AMap's BitmapDescriptorFactory: marker icons from drawable resources (stubs/)
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
