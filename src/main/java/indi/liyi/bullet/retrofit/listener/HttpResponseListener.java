package indi.liyi.bullet.retrofit.listener;

import indi.liyi.bullet.retrofit.exception.HttpFailure;

/**
 * http response
 */
public interface HttpResponseListener<T> extends OnSuccessListener<T>, OnFailureListener {

    /**
     * 请求成功的回调
     *
     * @param tag
     * @param obj
     */
    @Override
    void onSuccess(Object tag, T obj);

    /**
     * 访问失败的回调
     *
     * @param tag
     * @param failure
     */
    @Override
    void onFailure(Object tag, HttpFailure failure);
}
