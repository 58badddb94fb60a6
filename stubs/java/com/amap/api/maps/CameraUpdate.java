// Stand-in for AMap's CameraUpdate: a camera move (new target, new zoom, or fit to bounds) applied by AMap (stubs/)
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final LatLng mTarget;
    private final float mZoom;
    private final LatLngBounds mBounds;
    private final int mPadding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        mTarget = target;
        mZoom = zoom;
        mBounds = bounds;
        mPadding = padding;
    }

    CameraPosition applyTo(CameraPosition camera, int width, int height, float minZoom, float maxZoom) {
        if (mBounds == null) {
            return new CameraPosition(mTarget != null ? mTarget : camera.target, Float.isNaN(mZoom) ? camera.zoom : mZoom);
        }
        LatLng sw = mBounds.southwest, ne = mBounds.northeast;
        // Web Mercator: the world is 256 * 2^zoom pixels wide; take the largest zoom that shows the bounds.
        double zoomX = log2(Math.max(1, width - 2 * mPadding) * 360 / (256 * (ne.longitude - sw.longitude)));
        double zoomY = log2(Math.max(1, height - 2 * mPadding) * 2 * Math.PI / (256 * (mercatorY(ne.latitude) - mercatorY(sw.latitude))));
        float zoom = (float) Math.max(minZoom, Math.min(maxZoom, Math.min(zoomX, zoomY)));
        return new CameraPosition(new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2), zoom);
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
