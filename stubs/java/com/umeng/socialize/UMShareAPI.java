// Stand-in for Umeng's UMShareAPI: WeChat sign-in answering the profile set in the system properties umeng.wx.* (stubs/)
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /** Answers unionid, name, gender and iconurl from umeng.wx.*; an error when umeng.wx.unionid is not set. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final String unionid = System.getProperty("umeng.wx.unionid");
        final Map<String, String> data = new HashMap<>();
        data.put("unionid", unionid);
        data.put("name", System.getProperty("umeng.wx.name", ""));
        data.put("gender", System.getProperty("umeng.wx.gender", ""));
        data.put("iconurl", System.getProperty("umeng.wx.iconurl", ""));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (unionid == null) {
                    listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable("no WeChat profile"));
                } else {
                    listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
                }
            }
        });
    }

    /** Sign-in and share answer without another activity, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
