/*
 * Converts dp to px by multiplying by the display density; for example, 16 dp at density 3.0 gives
 * 48 px.
 */
package indi.liyi.bullet.utils.util;

import android.content.Context;

public class UnitUtil {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
