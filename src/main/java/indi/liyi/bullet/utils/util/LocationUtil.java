package indi.liyi.bullet.utils.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

public class LocationUtil {

    /**
     * Opens the system location source (GPS) settings.
     */
    public static void toGpsSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
