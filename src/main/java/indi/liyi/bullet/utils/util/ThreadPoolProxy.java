/*
 * Wraps one process-wide ThreadPoolExecutor, created lazily by double-checked locking in
 * getInstance. The sizes passed to whichever call creates the instance are the ones used; later
 * calls with other sizes get the existing instance unchanged. Tasks go through submit or execute
 * into an unbounded queue. After close or closeNow, the executor rejects new tasks with
 * RejectedExecutionException through AbortPolicy, and no new pool is created.
 */
package indi.liyi.bullet.utils.util;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolProxy
{
    private int mCorePoolSize;
    private int mMaxPoolSize;
    private long mKeepAliveTime;
    private ThreadPoolExecutor mPoolExecutor;
    /**
     * Volatile makes the unsynchronized first check in getInstance see a fully built instance.
     */
    private static volatile ThreadPoolProxy sInstance;
    private static final TimeUnit UNIT = TimeUnit.SECONDS;

    public static ThreadPoolProxy getInstance() {
        // For example, 4 processors give 9 core and 9 maximum threads, with a keep-alive of 3600
        // seconds.
        int poolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
        return getInstance(poolSize, poolSize, 60 * 60);
    }

    public static ThreadPoolProxy getInstance(int corePoolSize, int maxPoolSize, long keepAliveTime) {
        if (sInstance == null) {
            synchronized (ThreadPoolProxy.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPoolProxy(corePoolSize, maxPoolSize, keepAliveTime);
                }
            }
        }
        return sInstance;
    }

    private ThreadPoolProxy(int corePoolSize, int maxPoolSize, long keepAliveTime) {
        mCorePoolSize = corePoolSize;
        mMaxPoolSize = maxPoolSize;
        mKeepAliveTime = keepAliveTime;
        // Because the queue is unbounded, tasks wait in it once the core threads are busy, rather
        // than starting extra threads up to maxPoolSize.
        mPoolExecutor = new ThreadPoolExecutor(mCorePoolSize, mMaxPoolSize,
                mKeepAliveTime, UNIT, new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * Unlike execute, a null runnable is passed through here and the executor throws
     * NullPointerException; a task's exception is held in the returned Future.
     */
    public Future<?> submit(Runnable runnable) {
        return mPoolExecutor.submit(runnable);
    }

    public void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        mPoolExecutor.execute(runnable);
    }

    /**
     * Only tasks still waiting in the queue are removed; a running task carries on.
     */
    public void remove(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        mPoolExecutor.remove(runnable);
    }

    /**
     * Interrupts running tasks and returns the queued tasks that never started.
     */
    public List<Runnable> closeNow() {
        return mPoolExecutor.shutdownNow();
    }

    public void close() {
        mPoolExecutor.shutdown();
    }

    public boolean isClosed() {
        return mPoolExecutor.isShutdown();
    }

    public ThreadPoolExecutor getThreadPoolExecutor() {
        return mPoolExecutor;
    }

}
