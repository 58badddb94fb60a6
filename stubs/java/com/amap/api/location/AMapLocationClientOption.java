// Stand-in for AMap's AMapLocationClientOption: settings of an AMapLocationClient (stubs/)
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /**
     * Location mode and Wi-Fi active scan are only stored; this stub's client never reads them,
     * whereas the real client uses them while locating.
     */
    private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;
    private boolean mNeedAddress = true;
    private boolean mOnceLocation;
    private boolean mWifiActiveScan = true;
    private boolean mMockEnable = true;
    private long mInterval = 2000;

    public AMapLocationMode getLocationMode() {
        return mLocationMode;
    }

    public void setLocationMode(AMapLocationMode mode) {
        mLocationMode = mode;
    }

    public boolean isNeedAddress() {
        return mNeedAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        mNeedAddress = needAddress;
    }

    public boolean isOnceLocation() {
        return mOnceLocation;
    }

    public void setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
    }

    public boolean isWifiActiveScan() {
        return mWifiActiveScan;
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
        mWifiActiveScan = wifiActiveScan;
    }

    public boolean isMockEnable() {
        return mMockEnable;
    }

    public void setMockEnable(boolean mockEnable) {
        mMockEnable = mockEnable;
    }

    public long getInterval() {
        return mInterval;
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }
}
