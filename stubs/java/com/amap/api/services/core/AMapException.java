// Stand-in for AMap's AMapException: result codes of the search services (stubs/)
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_ERROR = 1900;
}
