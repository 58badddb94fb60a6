/*
 * Shows short toasts using a custom rounded TextView in place of the system layout. Background
 * colour and position are static, so they apply to every later show call from any caller. Each
 * show builds a new Toast and TextView from the application context, with sizes in dp converted
 * through UnitUtil.
 */
package indi.liyi.bullet.utils.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast 工具；setBgColor、setGravity 对之后的每次 show 都生效
 */
public class ToastUtil {
    private static int sBgColor = 0xCC000000;
    // -1: keep the system position
    private static int sGravity = -1;
    /**
     * Used only when sGravity is not -1.
     */
    private static int sXOffset, sYOffset;

    public static void setBgColor(@ColorInt int color) {
        sBgColor = color;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void show(Context context, @StringRes int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, String msg) {
        // The application context keeps a toast that outlives its screen from holding an Activity.
        Context app = context.getApplicationContext();
        Toast toast = Toast.makeText(app, msg, Toast.LENGTH_SHORT);
        // A 12 dp base gives 24 dp side padding, 12 dp top and bottom padding and a 6 dp corner
        // radius.
        int pad = (int) UnitUtil.dpToPx(app, 12);
        TextView tv = new TextView(app);
        tv.setText(msg);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(sBgColor);
        bg.setCornerRadius(pad / 2f);
        tv.setBackground(bg);
        toast.setView(tv);
        // At -1 the toast keeps the system's default position; any other gravity applies together
        // with the stored offsets.
        if (sGravity != -1) {
            toast.setGravity(sGravity, sXOffset, sYOffset);
        }
        toast.show();
    }
}
