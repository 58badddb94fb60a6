package indi.liyi.bullet.retrofit;

import indi.liyi.bullet.retrofit.interceptor.DownloadInterceptor;
import indi.liyi.bullet.retrofit.listener.OnProgressListener;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端：Gson 解析、RxJava2 调用，OkHttp 链中带下载进度拦截器。
 * setBaseUrl 须在 createService 之前调用。
 */
public class CallServer {
    /**
     * Request header whose value is the tag (e.g. the url) a download progress listener is kept under.
     */
    public static final String DOWNLOAD_TAG_HEADER = "Download-Tag";

    private static volatile CallServer sInstance;

    private final HashMap<Object, OnProgressListener> mDownloadListeners = new HashMap<>();
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .addInterceptor(new DownloadInterceptor(DOWNLOAD_TAG_HEADER))
            .build();
    private Retrofit mRetrofit;

    private CallServer() {
    }

    public static CallServer getInstance() {
        if (sInstance == null) {
            synchronized (CallServer.class) {
                if (sInstance == null) {
                    sInstance = new CallServer();
                }
            }
        }
        return sInstance;
    }

    /**
     * (Re)builds the Retrofit; the url must end with "/". Services created before keep the old url.
     */
    public void setBaseUrl(String url) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(mClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T createService(Class<T> service) {
        return mRetrofit.create(service);
    }

    public HashMap<Object, OnProgressListener> getDownloadProgressListenerSite() {
        return mDownloadListeners;
    }

    public void addDownloadProgressListener(String url, OnProgressListener listener) {
        mDownloadListeners.put(url, listener);
    }
}
