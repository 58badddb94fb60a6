package indi.liyi.bullet.ui.dialog;

import android.app.Dialog;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;

/**
 * DialogFragment 基类：设置对话框窗口的位置、大小和动画
 */
public class BaseXDialogFragment extends DialogFragment {

    /**
     * @param gravity e.g. Gravity.BOTTOM
     */
    protected void setDialogGravity(Dialog dialog, int gravity) {
        dialog.getWindow().setGravity(gravity);
    }

    /**
     * Sizes in px, or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT. The window applies them
     * once it is shown, so call it from onStart when set before.
     */
    protected void setDialogSize(Dialog dialog, int width, int height) {
        dialog.getWindow().setLayout(width, height);
    }

    /**
     * @param animStyle a style holding windowEnterAnimation / windowExitAnimation
     */
    protected void setDialogAnim(Dialog dialog, @StyleRes int animStyle) {
        dialog.getWindow().setWindowAnimations(animStyle);
    }
}
