package indi.liyi.bullet.utils.util;

import android.app.Application;

/**
 * Holds the application for the utils; init it once in Application.onCreate.
 */
public class BulletUtil {
    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
