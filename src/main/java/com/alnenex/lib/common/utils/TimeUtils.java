/*
 * Reformats timestamp strings for display.
 */
package com.alnenex.lib.common.utils;

import android.text.TextUtils;

import indi.liyi.bullet.utils.util.TimeUtil;

public class TimeUtils {
    public static String formatTimeStr(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        if (time.length() < 19) {
            return time;
        }
        // Keeps the first 19 characters, swaps the T for a space, adds 8 hours in milliseconds and
        // keeps 16 characters, so a time of 03:04:05 becomes 11:04.
        String resTime = time.substring(0, 19).replace("T", " ");
        return TimeUtil.millisToString(TimeUtil.stringToMillis(resTime, "yyyy-MM-dd HH:mm:ss") + 8 * 60 * 60 * 1000, "yyyy-MM-dd HH:mm:ss").substring(0, 16);
    }
}
