// Stand-in for AMap's PoiItem: a found place, its point, title and address (stubs/)
package com.amap.api.services.core;

public class PoiItem {

    private final LatLonPoint mLatLonPoint;
    private final String mTitle;
    private final String mSnippet;

    public PoiItem(LatLonPoint latLonPoint, String title, String snippet) {
        mLatLonPoint = latLonPoint;
        mTitle = title;
        mSnippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }
}
