package indi.liyi.bullet.retrofit.listener;

/**
 * http 请求成功结果监听接口
 */
public interface OnSuccessListener<T> extends BaseHttpListener {

    /**
     * 请求成功的回调
     *
     * @param tag
     * @param obj
     */
    public void onSuccess(Object tag, T obj);
}
