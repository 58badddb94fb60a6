package indi.liyi.bullet.utils.util.pinlifecycle;

import android.app.Application;
import android.support.annotation.NonNull;

/**
 * @desc 生命周期能力组件：PinLifeCycleManager 按 getPriority() 从高到低调用 onCreate，注销时调用 onTerminate
 */
public abstract class PinLifeCycle {
    private Application mApp;

    public PinLifeCycle(@NonNull Application application) {
        mApp = application;
    }

    public Application getApp() {
        return mApp;
    }

    /**
     * Higher runs first; override to change the default 0.
     */
    public int getPriority() {
        return 0;
    }

    public abstract void onCreate();

    public abstract void onTerminate();
}
