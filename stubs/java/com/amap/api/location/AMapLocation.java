// Stand-in for AMap's AMapLocation: an Android fix with its city and address, or an error code (0 is success) (stubs/)
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {

    private int mErrorCode;
    private String mErrorInfo = "success";
    private String mCity = "";
    private String mCityCode = "";
    private String mAddress = "";

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        mErrorCode = errorCode;
        mErrorInfo = errorInfo;
    }

    void setAddress(Address address) {
        mCity = address.getLocality() != null ? address.getLocality() : "";
        // Geocoder knows no city codes; the city name stands in for it (PoiSearch takes either).
        mCityCode = mCity;
        mAddress = address.getAddressLine(0) != null ? address.getAddressLine(0) : "";
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public String getCity() {
        return mCity;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public String getAddress() {
        return mAddress;
    }
}
