/*
 * Shows a message, given as text or a string resource, in a toast centred on screen over a
 * translucent black background. Both overloads apply the background colour and gravity through
 * ToastUtil again before each show.
 */
package com.alnenex.lib.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;

import indi.liyi.bullet.utils.util.ToastUtil;

public class ToastUtils {
    public static void show(@NonNull Context context, String msg) {
        ToastUtil.setBgColor(Color.parseColor("#77000000"));
        ToastUtil.setGravity(Gravity.CENTER, 0, 0);
        ToastUtil.show(context, msg);
    }

    public static void show(@NonNull Context context, @StringRes int resId) {
        ToastUtil.setBgColor(Color.parseColor("#77000000"));
        ToastUtil.setGravity(Gravity.CENTER, 0, 0);
        ToastUtil.show(context, resId);
    }
}
