package indi.liyi.bullet.retrofit.exception;

import android.content.Context;

/**
 * 请求失败：code 为 HTTP 状态码或 NetworkErrorType 中的错误码
 */
public class HttpFailure {
    private int mCode;
    private String mMessage;

    public HttpFailure(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * The message followed by the code, e.g. "密码错误(801)".
     */
    public String getFullError(Context context) {
        return mMessage + "(" + mCode + ")";
    }
}
