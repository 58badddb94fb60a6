// Stand-in for AMap's LatLngBounds: the south-west and north-east corners around a set of points (stubs/)
package com.amap.api.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private double mSouth = Double.NaN, mWest, mNorth, mEast;

        public Builder include(LatLng point) {
            if (Double.isNaN(mSouth)) {
                mSouth = mNorth = point.latitude;
                mWest = mEast = point.longitude;
            } else {
                mSouth = Math.min(mSouth, point.latitude);
                mNorth = Math.max(mNorth, point.latitude);
                mWest = Math.min(mWest, point.longitude);
                mEast = Math.max(mEast, point.longitude);
            }
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(new LatLng(mSouth, mWest), new LatLng(mNorth, mEast));
        }
    }
}
