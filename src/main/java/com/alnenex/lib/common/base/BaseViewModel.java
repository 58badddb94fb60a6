/*
 * Shared AndroidViewModel base that only forwards the Application to its superclass.
 */
package com.alnenex.lib.common.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

public class BaseViewModel extends AndroidViewModel {
    public BaseViewModel(@NonNull Application application) {
        super(application);
    }
}
