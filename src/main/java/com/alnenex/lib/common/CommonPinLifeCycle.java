/*
 * Initialises AlbumManager with the application when the PinLifeCycle create callback fires. The
 * most recently constructed instance is kept in a static field for getInstance(), which returns
 * null until a constructor has run.
 */
package com.alnenex.lib.common;

import android.app.Application;
import android.support.annotation.NonNull;

import com.alnenex.lib.common.utils.imageLoader.AlbumManager;

import indi.liyi.bullet.utils.util.pinlifecycle.PinLifeCycle;

public class CommonPinLifeCycle extends PinLifeCycle {

    public static CommonPinLifeCycle getInstance() {
        return INSTANCE;
    }

    private static CommonPinLifeCycle INSTANCE;

    public CommonPinLifeCycle(@NonNull Application application) {
        super(application);
        INSTANCE = this;
    }

    @Override
    public void onCreate() {
        AlbumManager.init(getApp());
    }

    @Override
    public void onTerminate() {
    }
}
