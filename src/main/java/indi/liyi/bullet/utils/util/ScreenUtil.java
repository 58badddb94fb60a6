package indi.liyi.bullet.utils.util;

import android.app.Activity;
import android.graphics.Point;

public class ScreenUtil {

    /**
     * The display size in px (x width, y height).
     */
    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }
}
