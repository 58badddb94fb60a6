/*
 * Wraps an OkHttp response body so that reading it counts bytes and reports download progress on
 * the main thread. contentType and contentLength pass straight through to the wrapped body.
 * source() builds, once, a buffered source over WrapSource, which adds each chunk's size to a
 * running total and posts a ProgressUpdater to a main-looper Handler. Progress only advances while
 * the caller reads from source().
 */
package indi.liyi.bullet.retrofit.response;

import android.os.Handler;
import android.os.Looper;

import indi.liyi.bullet.retrofit.listener.OnProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 带进度的ResponseBody：读取时统计字节数，在主线程回调进度
 */
public class ProgressResponseBody extends ResponseBody {
    /**
     * The wrapped body; all content, type and length come from it.
     */
    private ResponseBody mDelegate;
    private OnProgressListener mProgressListener;
    /**
     * Handed back unchanged with every progress report, so one listener can tell several downloads
     * apart.
     */
    private Object mTag;
    /**
     * Built lazily and cached, so repeated source() calls share one stream and one byte count; a
     * new wrapper on each call would restart the count at zero.
     */
    private BufferedSource mBufferedSource;
    /**
     * Bound to the main looper, so onProgress runs on the UI thread whichever thread reads the
     * body.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public ProgressResponseBody(ResponseBody responseBody, Object tag, OnProgressListener progressListener) {
        mDelegate = responseBody;
        mTag = tag;
        mProgressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() {
        return mDelegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (null == mBufferedSource) {
            mBufferedSource = Okio.buffer(new WrapSource(mDelegate.source()));
        }
        return mBufferedSource;
    }

    private final class WrapSource extends ForwardingSource {

        /**
         * Running total over all reads of this source.
         */
        private long bytesRead = 0;

        public WrapSource(Source delegate) {
            super(delegate);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long read = super.read(sink, byteCount);
            // -1 marks the end of the body and adds nothing.
            if (read != -1) {
                bytesRead += read;
                if (null != mProgressListener) {
                    // A new updater per chunk carries a snapshot of the total, so a report posted
                    // earlier keeps its own value even if more reads finish before it runs.
                    mHandler.post(new ProgressUpdater(bytesRead, contentLength()));
                }
            }
            return read;
        }
    }

    private class ProgressUpdater implements Runnable {
        private long downloaded;
        private long totalSize;

        public ProgressUpdater(long downloaded, long totalSize) {
            this.downloaded = downloaded;
            this.totalSize = totalSize;
        }

        /**
         * Example: 400 of 1000 bytes gives 0.4f; the * 1f forces float division, which long
         * division would turn into 0.
         */
        @Override
        public void run() {
            // A fraction, as in ProgressRequestBody.
            mProgressListener.onProgress((downloaded * 1f) / totalSize, totalSize, mTag);
        }
    }
}
