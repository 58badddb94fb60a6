// Stand-in for AMap's PoiSearch: a keyword search in a city answered by android.location.Geocoder, on the main thread (stubs/)
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SharedGeocoder;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private static final int MAX_RESULTS = 20;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String mQuery;
        private final String mCity;

        /** city: a city name or code; empty searches everywhere. */
        public Query(String query, String ctgr, String city) {
            // The category argument is dropped, so results are not filtered by type, unlike AMap's
            // search, which narrows to the given category.
            mQuery = query;
            mCity = city;
        }
    }

    private final Context mContext;
    private final Query mQuery;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mContext = context;
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void searchPOIAsyn() {
        String name = TextUtils.isEmpty(mQuery.mCity) ? mQuery.mQuery : mQuery.mQuery + ", " + mQuery.mCity;
        SharedGeocoder.of(mContext).getFromLocationName(name, MAX_RESULTS, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                ArrayList<PoiItem> pois = new ArrayList<>();
                for (Address address : addresses) {
                    if (address.hasLatitude() && address.hasLongitude()) {
                        String line = address.getAddressLine(0) != null ? address.getAddressLine(0) : "";
                        String title = address.getFeatureName() != null ? address.getFeatureName() : line;
                        pois.add(new PoiItem(new LatLonPoint(address.getLatitude(), address.getLongitude()), title, line));
                    }
                }
                answer(new PoiResult(pois), AMapException.CODE_AMAP_SUCCESS);
            }

            @Override
            public void onError(String errorMessage) {
                answer(null, AMapException.CODE_AMAP_CLIENT_ERROR);
            }
        });
    }

    private void answer(final PoiResult result, final int code) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onPoiSearched(result, code);
            }
        });
    }
}
