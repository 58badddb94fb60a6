// Stand-in helper: the one android.location.Geocoder of the Application behind the stand-ins' addresses and place searches (stubs/)
package com.amap.api.services.core;

import android.content.Context;
import android.location.Geocoder;

public final class SharedGeocoder {

    private static Context sApp;
    private static Geocoder sGeocoder;

    public static synchronized Geocoder of(Context context) {
        Context app = context.getApplicationContext();
        if (app != sApp) {
            sApp = app;
            sGeocoder = new Geocoder(app);
        }
        return sGeocoder;
    }
}
