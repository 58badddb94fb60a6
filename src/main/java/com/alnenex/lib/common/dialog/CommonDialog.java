/*
 * Builds a two-button message dialog fragment whose message, button labels, left-button visibility
 * and click handlers are set through setters before show(). onCreateDialog reads those fields when
 * it builds the view, so a setter called after the dialog has been created does not change what is
 * shown. A button with no listener just dismisses the dialog; a supplied listener replaces that
 * behaviour, so it must call close() itself if the dialog should go away.
 */
package com.alnenex.lib.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alnenex.lib.common.R;

import indi.liyi.bullet.ui.dialog.BaseXDialogFragment;

public class CommonDialog extends BaseXDialogFragment {

    /**
     * Labels default to 取消 (cancel) on the left and 确定 (confirm) on the right; the message stays
     * null unless setTitle is called.
     */
    private String mTitleTxt, mLeftTxt = "取消", mRightTxt = "确定";
    private View.OnClickListener mLeftClickListener, mRightClickListener;
    private Button btn_left, btn_right;
    private View view_line;
    private TextView tv_msg;

    private boolean showLeft = true;


    @Override
    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog dlg = new Dialog(getContext(), R.style.bulletUI_dialog_common);
        dlg.setContentView(R.layout.common_dlg_common);
        dlg.setCanceledOnTouchOutside(false);
        tv_msg = dlg.findViewById(R.id.tv_common_msg);
        btn_left = dlg.findViewById(R.id.btn_common_left);
        btn_right = dlg.findViewById(R.id.btn_common_right);
        view_line = dlg.findViewById(R.id.view_common_line);

        // Hiding the left button also hides the divider line, so no stray separator is left beside
        // the single right button.
        btn_left.setVisibility(showLeft ? View.VISIBLE : View.GONE);
        view_line.setVisibility(showLeft ? View.VISIBLE : View.GONE);

        tv_msg.setText(mTitleTxt);
        btn_left.setText(mLeftTxt);
        btn_right.setText(mRightTxt);

        addListener();

        return dlg;
    }

    private void addListener() {
        btn_left.setOnClickListener(mLeftClickListener != null ? mLeftClickListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_right.setOnClickListener(mRightClickListener != null ? mRightClickListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void setTitle(String title) {
        this.mTitleTxt = title;
    }

    public void setLeft(String left) {
        this.mLeftTxt = left;
    }

    public void setRight(String right) {
        this.mRightTxt = right;
    }

    public void showLeft(boolean showLeft) {
        this.showLeft = showLeft;
    }

    public void setLeftClick(View.OnClickListener leftClickListener) {
        this.mLeftClickListener = leftClickListener;
    }

    public void setRightClick(View.OnClickListener rightClickListener) {
        this.mRightClickListener = rightClickListener;
    }


    public void show(FragmentManager fragmentManager) {
        // Uses the class's simple name, such as "CommonDialog", as the fragment tag.
        show(fragmentManager, this.getClass().getSimpleName());
    }

    public void close() {
        dismiss();
    }
}
