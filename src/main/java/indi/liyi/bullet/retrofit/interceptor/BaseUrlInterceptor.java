/*
 * Redirects a request to another server chosen by a marker header. The constructor takes the
 * header name and a map from marker values to base URLs. intercept reads the first value of that
 * header, removes the header, and looks the value up in the map. It then replaces the scheme, host
 * and port with those of the matching base URL. Requests without the header pass through
 * untouched.
 */
package indi.liyi.bullet.retrofit.interceptor;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 多域名切换拦截器 <br/>
 * <p>请求头 mHostHeaderKey 的值作为 mHostMap 的key，匹配到的域名替换请求URL的scheme、host和port</p>
 */
public class BaseUrlInterceptor implements Interceptor {


    /**
     * Only the first value of this header is used as the key into mHostMap.
     */
    private String mHostHeaderKey;
    private Map<String, String> mHostMap;


    public BaseUrlInterceptor(String hostHeaderKey, Map<String, String> hostMap) {
        this.mHostHeaderKey = hostHeaderKey;
        this.mHostMap = hostMap;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 匹配获得新的BaseUrl
        HttpUrl oldHttpUrl = request.url();
        Request.Builder builder = request.newBuilder();

        List<String> urlNameList = request.headers(mHostHeaderKey);
        if (null != urlNameList && urlNameList.size() > 0) {
            // 截获URL_NAME的key
            builder.removeHeader(mHostHeaderKey);
            // match base url
            String urlName = urlNameList.get(0);
            HttpUrl newBaseUrl = null;
            for (Map.Entry<String, String> entry : mHostMap.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                // Keys must match exactly, including case, and the first equal key in iteration
                // order ends the search.
                if (name.equals(urlName)) {
                    newBaseUrl = HttpUrl.parse(value);
                    break;
                }
            }
            // No match, or no parseable URL: the request keeps its own server.
            if (null == newBaseUrl) {
                return chain.proceed(builder.build());
            }

            // Path and query are kept and only scheme, host and port change. For a mapped value
            // with https, host B and no port, a request to http host A, port 80, path /v1/x
            // becomes https host B, port 443, path /v1/x, because HttpUrl reports the default port
            // of the scheme.
            HttpUrl newFullUrl = oldHttpUrl.newBuilder().
                    scheme(newBaseUrl.scheme())
                    .host(newBaseUrl.host())
                    .port(newBaseUrl.port())
                    .build();

            Request newRequest = builder.url(newFullUrl).build();
            return chain.proceed(newRequest);

        }
        return chain.proceed(request);
    }
}
