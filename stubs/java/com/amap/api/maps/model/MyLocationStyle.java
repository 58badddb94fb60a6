// Stand-in for AMap's MyLocationStyle: how the user's own position would be drawn (stubs/)
package com.amap.api.maps.model;

public final class MyLocationStyle {

    private long mInterval;
    private int mStrokeColor;
    private int mRadiusFillColor;
    private float mStrokeWidth;

    public MyLocationStyle interval(long interval) {
        mInterval = interval;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        mRadiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }
}
