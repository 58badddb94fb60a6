/*
 * Turns an RxJava observer into the library's listener callbacks. Each emitted item goes to
 * onSuccess, and each error goes to onFailure after ExceptionHandler converts it, together with
 * the stored tag. Constructors either take one listener, which checkListener sorts into a slot, or
 * take separate success and failure listeners. Calling cancel disposes the subscription so that no
 * further callbacks arrive.
 */
package indi.liyi.bullet.retrofit.response;

import android.support.annotation.NonNull;

import indi.liyi.bullet.retrofit.exception.ExceptionHandler;
import indi.liyi.bullet.retrofit.listener.BaseHttpListener;
import indi.liyi.bullet.retrofit.listener.HttpResponseListener;
import indi.liyi.bullet.retrofit.listener.OnFailureListener;
import indi.liyi.bullet.retrofit.listener.OnSuccessListener;

import io.reactivex.observers.DisposableObserver;

/**
 * Function:http request response
 * Activity销毁一定要停止RxJava流，解除监听
 */

public class HttpResponse<T> extends DisposableObserver<T> {

    private HttpResponseListener<T> mResponseListener = null;
    private OnSuccessListener<T> mSuccessListener = null;
    private OnFailureListener mFailureListener = null;
    /**
     * When no tag is supplied, this defaults to the Integer 0, and it is passed unchanged to each
     * callback.
     */
    private Object mTag = 0;

    public HttpResponse(BaseHttpListener listener) {
        checkListener(listener);
    }

    public HttpResponse(@NonNull Object tag, BaseHttpListener listener) {
        mTag = tag;
        checkListener(listener);
    }

    public HttpResponse(OnSuccessListener<T> successListener, OnFailureListener failureListener) {
        mSuccessListener = successListener;
        mFailureListener = failureListener;
    }

    public HttpResponse(@NonNull Object tag, OnSuccessListener<T> successListener, OnFailureListener failureListener) {
        mTag = tag;
        mSuccessListener = successListener;
        mFailureListener = failureListener;
    }

    /**
     * check listener to avoid listener type error
     *
     * @param httpListener
     */
    private void checkListener(BaseHttpListener httpListener) {
        // Types are checked in this order and only the first match is stored. A null or unmatched
        // listener leaves every slot null, so callbacks do nothing.
        if (httpListener instanceof HttpResponseListener<?>) {
            mResponseListener = (HttpResponseListener<T>) httpListener;
        } else if (httpListener instanceof OnSuccessListener<?>) {
            mSuccessListener = (OnSuccessListener<T>) httpListener;
        } else if (httpListener instanceof OnFailureListener) {
            mFailureListener = (OnFailureListener) httpListener;
        }
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onComplete() {


    }

    @Override
    public void onNext(T t) {
        // If both the combined listener and the success listener are set, both are called.
        if (mResponseListener != null) {
            mResponseListener.onSuccess(mTag, t);
        }
        if (mSuccessListener != null) {
            mSuccessListener.onSuccess(mTag, t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mResponseListener != null) {
            mResponseListener.onFailure(mTag, ExceptionHandler.parseError(e));
        }
        if (mFailureListener != null) {
            // parseError runs once for each listener, so each receives its own converted result.
            mFailureListener.onFailure(mTag, ExceptionHandler.parseError(e));
        }
    }

    public void cancel() {
        // Checking isDisposed first makes repeated cancel calls harmless.
        if (!isDisposed()) {
            dispose();
        }
    }
}
