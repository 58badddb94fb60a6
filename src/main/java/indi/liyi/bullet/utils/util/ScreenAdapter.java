/*
 * Rewrites DisplayMetrics so that a design size in dp (or pt) spans exactly the screen width or
 * height. setup records the system density and scaled density once and tracks later font-scale
 * changes. register adapts the application's metrics at once and each activity's metrics as it is
 * created. match uses the recorded densities to keep the user's font scale, so setup has to run
 * before register.
 */
package indi.liyi.bullet.utils.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按设计稿尺寸改写 density，使设计稿的宽（或高）正好铺满屏幕
 */
public class ScreenAdapter {
    /**
     * System density captured by setup; with sAppScaledDensity it gives the user's font-scale
     * ratio.
     */
    private static float sAppDensity;
    private static float sAppScaledDensity;

    /**
     * Remembers the system density; the scaled density follows later font-size changes.
     */
    public static void setup(final Application app) {
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        sAppDensity = dm.density;
        sAppScaledDensity = dm.scaledDensity;
        app.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (newConfig != null && newConfig.fontScale > 0) {
                    // Re-read from the system metrics so the ratio follows a new font size chosen
                    // by the user.
                    sAppScaledDensity = app.getResources().getDisplayMetrics().scaledDensity;
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * @param designSize design width (or height) in dp, e.g. 360
     * @param matchBase  0 matches the screen width, otherwise the height
     * @param matchUnit  0 adapts dp (density), otherwise pt (xdpi)
     */
    public static void register(Application app, final float designSize, final int matchBase, final int matchUnit) {
        match(app, designSize, matchBase, matchUnit);
        // Each activity is matched in onActivityCreated, so the layouts it inflates afterwards use
        // the adapted metrics.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                match(activity, designSize, matchBase, matchUnit);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void match(Context context, float designSize, int matchBase, int matchUnit) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a 1080 px wide screen with a 360 design width gives a target of 3.0, so 1 dp
        // becomes 3 px and 360 dp spans the width.
        float target = (matchBase == 0 ? dm.widthPixels : dm.heightPixels) / designSize;
        if (matchUnit == 0) {
            dm.density = target;
            // DENSITY_DEFAULT is 160, so a target of 3.0 gives 480 dpi.
            dm.densityDpi = (int) (target * DisplayMetrics.DENSITY_DEFAULT);
            // Keeps the font scale: a system density of 2.75 with a scaled density of 3.3 is a
            // ratio of 1.2, so a target of 3.0 gives 3.6.
            dm.scaledDensity = target * (sAppScaledDensity / sAppDensity);
        } else {
            // One pt is 1/72 inch, so an xdpi of target * 72 makes 1 pt equal target px; density
            // is left untouched in this mode.
            dm.xdpi = target * 72f;
        }
    }
}
