package indi.liyi.bullet.utils.util;

import android.content.Context;

public class ResourceUtil {

    /**
     * The id of the drawable with that name in the app's package; 0 when there is none.
     */
    public static int getDrawableIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
