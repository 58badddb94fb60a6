/*
 * Application that, on create, stores itself for static access, sets up ScreenAdapter with a base
 * value of 360, and then initialises BulletUtil.
 */
package com.alnenex.lib.common.base;

import android.app.Application;

import indi.liyi.bullet.utils.util.BulletUtil;
import indi.liyi.bullet.utils.util.ScreenAdapter;

public class BaseApplication extends Application {

    public BaseApplication() {
    }

    public static BaseApplication getInstance() {
        return INSTANCE;
    }

    private static BaseApplication INSTANCE;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this assignment runs.
        INSTANCE = this;
        ScreenAdapter.setup(this);
        ScreenAdapter.register(this, 360f, 0, 0);
        BulletUtil.init(this);
    }
}
