package indi.liyi.bullet.retrofit.listener;

import indi.liyi.bullet.retrofit.exception.HttpFailure;

/**
 * 请求失败异常监听接口
 */
public interface OnFailureListener extends BaseHttpListener {

    /**
     * 请求失败的回调方法
     *
     * @param tag
     * @param failure
     */
    public void onFailure(Object tag, HttpFailure failure);
}
