package com.alnenex.lib.common.base;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;

import com.alnenex.lib.common.utils.ToastUtils;

import indi.liyi.bullet.ui.dialog.LoadingDialog;

/**
 * Base page: sets the layout from getLayoutId, then calls initView; one loading dialog per page.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created by the first showLoading; null before.
     */
    private LoadingDialog mLoading;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    protected <T extends ViewModel> T createViewModel(@NonNull Class<T> cls) {
        return ViewModelProviders.of(this).get(cls);
    }

    public LoadingDialog getLoading() {
        return mLoading;
    }

    /**
     * The dialog has a fragment manager from show() until its removal has run, so a pending show
     * is neither repeated nor left open by closeLoading.
     */
    public void showLoading() {
        if (mLoading == null) {
            mLoading = new LoadingDialog();
        }
        if (mLoading.getFragmentManager() == null) {
            mLoading.show(getSupportFragmentManager(), "loading");
        }
    }

    public void closeLoading() {
        if (mLoading != null && mLoading.getFragmentManager() != null) {
            mLoading.dismissAllowingStateLoss();
        }
    }

    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    public void showToast(@StringRes int resId) {
        ToastUtils.show(this, resId);
    }

    public void navigateBack() {
        finish();
    }
}
