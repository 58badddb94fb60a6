// Stand-in for AMap's AMapLocationClient: reports Android's last known fix (GPS or network) with its Geocoder address, on the main thread (stubs/)
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.SharedGeocoder;

import java.util.List;

public class AMapLocationClient {

    private static final int ERROR_NO_FIX = 4;
    private static final int ERROR_NO_PERMISSION = 12;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (!mOption.isOnceLocation()) {
                mHandler.postDelayed(this, mOption.getInterval());
            }
            locate();
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    /** Reports a first result at once, then every interval unless the option asks for one. */
    public void startLocation() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.post(mLocate);
    }

    public void stopLocation() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    /**
     * Uses only the newest last-known fix of the GPS and network providers and never asks for a
     * new one, while the real client locates afresh.
     */
    private void locate() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                    fix = last;
                }
            }
        } catch (SecurityException e) {
            deliver(new AMapLocation(ERROR_NO_PERMISSION, "no location permission"));
            return;
        }
        if (fix == null || (fix.isMock() && !mOption.isMockEnable())) {
            deliver(new AMapLocation(ERROR_NO_FIX, "no location fix"));
            return;
        }
        final AMapLocation location = new AMapLocation(fix);
        if (!mOption.isNeedAddress()) {
            deliver(location);
            return;
        }
        SharedGeocoder.of(mContext).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                if (!addresses.isEmpty()) {
                    location.setAddress(addresses.get(0));
                }
                post(location);
            }

            @Override
            public void onError(String errorMessage) {
                post(location);
            }
        });
    }

    private void post(final AMapLocation location) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(location);
            }
        });
    }

    private void deliver(AMapLocation location) {
        if (mListener != null) {
            mListener.onLocationChanged(location);
        }
    }
}
