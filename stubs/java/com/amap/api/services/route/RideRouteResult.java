// Stand-in for AMap's RideRouteResult: never produced here, only walking routes are searched (stubs/)
package com.amap.api.services.route;

public class RideRouteResult {
}
