// Stand-in for AMap's DriveRouteResult: never produced here, only walking routes are searched (stubs/)
package com.amap.api.services.route;

public class DriveRouteResult {
}
