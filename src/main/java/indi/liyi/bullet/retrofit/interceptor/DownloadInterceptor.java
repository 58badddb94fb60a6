/*
 * Swaps a downloaded response body for a ProgressResponseBody so a listener can follow the
 * download. The request is sent first, then the listener map held by CallServer is checked. With
 * exactly one listener, that listener is used, with the first tag header value or null as its tag.
 * With several, the listener stored under the first tag header value is used. In every other case
 * the original response is returned.
 */
package indi.liyi.bullet.retrofit.interceptor;

import indi.liyi.bullet.retrofit.CallServer;
import indi.liyi.bullet.retrofit.listener.OnProgressListener;
import indi.liyi.bullet.retrofit.response.ProgressResponseBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Response拦截器
 * <p/>
 * 自定义ResponseBody替换原始Response中的ResponseBody
 * 加入监听回调, 监听下载进度
 */
public class DownloadInterceptor implements Interceptor {


    /**
     * 监听的header名，其值作为tag用于匹配对应的进度监听器
     */
    private String mProgressListenerKey;

    public DownloadInterceptor(String progressListenerKey) {
        this.mProgressListenerKey = progressListenerKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {


        Request originalRequest = chain.request();
        // The request goes out unchanged, so the tag header is still sent to the server.
        Response originalResponse = chain.proceed(originalRequest);
        // The network body is wrapped in a ProgressResponseBody when a listener matches; otherwise
        // the response is returned as is.
        if (originalResponse.body() != null) {
            //对带有进度的代理处理
            List<String> tags = originalRequest.headers(mProgressListenerKey);
            //从server 中根据key获取对应的listener
            HashMap<Object, OnProgressListener> listenerHashMap = CallServer.getInstance().getDownloadProgressListenerSite();
            if (listenerHashMap == null) {
                return originalResponse;
            }
            // When only one listener is registered, it gets every download, even when the request
            // has no tag header or its tag names no listener.
            if (listenerHashMap.size() == 1) {
                //当只有一个 download 监听的时候,默认使用
                return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(),
                        tags != null && !tags.isEmpty() ? tags.get(0) : null, listenerHashMap.values().iterator().next())).build();
            } else if (listenerHashMap.size() <= 0) {
                return originalResponse;
            } else if (tags != null && !tags.isEmpty()) {
                //匹配响应的
                String tag = tags.get(0);
                // The tag is a String, so only a listener registered under an equal String key
                // matches. With no match, the body is not wrapped.
                OnProgressListener listener = listenerHashMap.get(tag);
                if (listener != null) {
                    return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), tag, listener)).build();
                }
            }
        }
        return originalResponse;
    }
}
