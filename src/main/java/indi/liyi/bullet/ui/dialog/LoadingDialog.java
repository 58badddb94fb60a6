/*
 * Builds a loading dialog in code: a rounded, translucent black vertical panel holding a
 * horizontal progress bar above a message. State lives in mMessage and mProgress. setMessage and
 * setProgress store it and call updateViews, which writes it into the views only after
 * onCreateDialog has created them. onCreateDialog calls updateViews itself, so values set before
 * showing appear once the dialog is built. onDismiss resets both fields, so the next showing
 * starts indeterminate with no text.
 */
package indi.liyi.bullet.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import indi.liyi.bullet.utils.util.UnitUtil;

/**
 * 加载对话框：进度条加提示文字。未设进度时进度条不定；message 与进度在关闭时清空
 */
public class LoadingDialog extends BaseXDialogFragment {
    /**
     * Kept apart from the TextView so a message set before the views exist is not lost.
     */
    private String mMessage;
    // Sweep angle of a ring, 0-360; -1 while unknown
    private int mProgress = -1;
    /**
     * Null until onCreateDialog runs; updateViews checks it to tell whether the views exist.
     */
    private TextView mTvMessage;
    private ProgressBar mProgressBar;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        // 16 dp in px, from which the other sizes derive: 16 dp padding, a 96 dp minimum width and
        // bar width, an 8 dp corner radius and an 8 dp gap above the text.
        int pad = (int) UnitUtil.dpToPx(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.setMinimumWidth(pad * 6);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        layout.setBackground(bg);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 360 matches the 0-360 range of mProgress, so a progress of 90 fills a quarter
        // of the bar.
        mProgressBar.setMax(360);
        layout.addView(mProgressBar, new LinearLayout.LayoutParams(pad * 6, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvMessage = new TextView(context);
        mTvMessage.setTextColor(Color.WHITE);
        mTvMessage.setPadding(0, pad / 2, 0, 0);
        layout.addView(mTvMessage);
        updateViews();

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // A transparent window background leaves only the rounded panel visible instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Wraps the window to the panel instead of the default dialog width.
        setDialogSize(getDialog(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mMessage = null;
        mProgress = -1;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Shown at once when the dialog is up, otherwise when it is created.
     */
    public void setMessage(String message) {
        mMessage = message;
        updateViews();
    }

    /**
     * @param progress sweep angle of a ring, 0-360
     * @param message  text under the bar, e.g. "42%"
     */
    public void setProgress(int progress, String message) {
        mProgress = progress;
        // Going through setMessage lets a single updateViews call refresh both the bar and the
        // text.
        setMessage(message);
    }

    private void updateViews() {
        // Before onCreateDialog the views are null, and the values wait in the fields.
        if (mTvMessage != null) {
            mTvMessage.setText(mMessage);
            // A null or empty message hides the TextView completely, so the panel shrinks to the
            // bar.
            mTvMessage.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);
            // Any negative value, not only -1, makes the bar indeterminate, and Math.max then
            // clamps the stored progress to 0; for example, -1 gives an indeterminate bar at 0 and
            // 180 gives a half-filled bar.
            mProgressBar.setIndeterminate(mProgress < 0);
            mProgressBar.setProgress(Math.max(mProgress, 0));
        }
    }
}
