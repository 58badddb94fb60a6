// Stand-in for AMap's AMapLocationListener: receives each location result (stubs/)
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
