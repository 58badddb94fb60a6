/*
 * Wraps a request body so upload progress is reported on the Android main thread. writeTo sends
 * the body through WrapSink, which adds up each chunk's byte count. For every chunk it posts a
 * ProgressUpdater holding the running total and the content length to a main-looper Handler. The
 * listener then gets the ratio. Writes into an in-memory Buffer skip counting.
 */
package indi.liyi.bullet.retrofit.request;

import android.os.Handler;
import android.os.Looper;

import indi.liyi.bullet.retrofit.listener.OnProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 带进度的RequestBody
 */
public class ProgressRequestBody extends RequestBody {
    private RequestBody mDelegate;
    private OnProgressListener mProgressListener;
    private Object mTag;
    /**
     * Bound to the main looper when the body is built, so listener calls run there whatever thread
     * performs the write.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public ProgressRequestBody(RequestBody requestBody, OnProgressListener progressListener) {
        mDelegate = requestBody;
        mProgressListener = progressListener;
    }

    public ProgressRequestBody(RequestBody requestBody, OnProgressListener progressListener, Object tag) {
        mDelegate = requestBody;
        mProgressListener = progressListener;
        mTag = tag;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        // A failing length lookup is printed and reported as -1, the RequestBody value for an
        // unknown length, instead of being thrown.
        try {
            return mDelegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A write into an in-memory Buffer sends nothing over the network, so it is not counted as
        // progress.
        if (sink instanceof Buffer) {
            // 写入内存Buffer时直接写入，不统计进度
            mDelegate.writeTo(sink);
            return;
        }

        // Typical case: each write, a retry too, counts into its own sink from zero
        BufferedSink bufferedSink = Okio.buffer(new WrapSink(sink));
        mDelegate.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through WrapSink, so the final report reaches
        // the full size.
        bufferedSink.flush();
    }

    private final class WrapSink extends ForwardingSink {

        private long bytesWritten = 0;
        private long totalSize = 0;

        public WrapSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);

            // The length is read on the first chunk and cached. If it comes back 0, it is read
            // again on each chunk.
            if (0 == totalSize) {
                totalSize = contentLength();
            }

            bytesWritten += byteCount;
            if (null != mProgressListener) {
                // Each Runnable keeps its own copy of the counts, so later chunks cannot change a
                // value already posted. If a 20000-byte body is written in 8192-byte chunks, it
                // posts 8192, 16384 and 20000, giving ratios of about 0.41, 0.82 and 1.0.
                mHandler.post(new ProgressUpdater(bytesWritten, totalSize));
            }

        }
    }

    private class ProgressUpdater implements Runnable {
        private long uploaded;
        private long totalSize;

        public ProgressUpdater(long uploaded, long totalSize) {
            this.uploaded = uploaded;
            this.totalSize = totalSize;
        }

        @Override
        public void run() {
            // Multiplying by 1f makes this a float division instead of a long division.
            mProgressListener.onProgress((uploaded * 1f) / totalSize, totalSize, mTag);
        }
    }
}
