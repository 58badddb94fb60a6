/*
 * Delivers a download's result like its parent and, when a progress listener is given, registers
 * it with the shared CallServer under the download URL.
 */
package indi.liyi.bullet.retrofit.response;

import indi.liyi.bullet.retrofit.CallServer;
import indi.liyi.bullet.retrofit.listener.HttpResponseListener;
import indi.liyi.bullet.retrofit.listener.OnProgressListener;

/**
 * Function:下载文件回调
 */

public class HttpDownloadResponse<T> extends HttpResponse<T> {

    private OnProgressListener mProgressListener;

    public HttpDownloadResponse(HttpResponseListener<T> responseListener, String url, OnProgressListener progressListener) {
        super(responseListener);
        mProgressListener = progressListener;
        // A null progress listener skips registration, so no progress is reported for that URL.
        if (mProgressListener != null) {
            CallServer.getInstance().addDownloadProgressListener(url, progressListener);
        }
    }
}
