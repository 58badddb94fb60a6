/*
 * Maps any request error to an HttpFailure for callers such as ErrorCode.getError. Checks run in
 * order: HTTP status errors first, then JSON parse errors, SSL errors, and connection or timeout
 * errors. Anything else becomes UNKNOWN_ERROR with its own message.
 */
package indi.liyi.bullet.retrofit.exception;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import indi.liyi.bullet.retrofit.constant.NetworkErrorType;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * 将请求异常转为 HttpFailure
 */
public class ExceptionHandler {

    /**
     * An HTTP error keeps its status code and the response body text (the status message when
     * there is none); a parse error keeps the exception's own message.
     */
    public static HttpFailure parseError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            String body = null;
            // response() can be null, so the body is read only when there is one.
            ResponseBody errorBody = httpException.response() != null ? httpException.response().errorBody() : null;
            if (errorBody != null) {
                try {
                    // The body can be read only once. If reading fails, body stays null and the
                    // status message is used.
                    body = errorBody.string();
                } catch (IOException ignored) {
                }
            }
            // For example, a 500 reply with body "busy" gives (500, "busy"). The same reply with
            // an empty body gives (500, its status message).
            return new HttpFailure(httpException.code(), body != null && !body.isEmpty() ? body : httpException.message());
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            // The message may be null here.
            return new HttpFailure(NetworkErrorType.PARSE_ERROR, e.getMessage());
        } else if (e instanceof SSLException) {
            return new HttpFailure(NetworkErrorType.SSL_ERROR, "SSL证书异常");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException
                || e instanceof InterruptedIOException) {
            // InterruptedIOException covers SocketTimeoutException.
            return new HttpFailure(NetworkErrorType.UNCONNECT_ERROR, "服务器连接异常");
        }
        // This covers every other error, including non-HTTP IOExceptions, so a failure is always
        // returned with a non-null message.
        return new HttpFailure(NetworkErrorType.UNKNOWN_ERROR, e.getMessage() != null ? e.getMessage() : "未知异常");
    }
}
