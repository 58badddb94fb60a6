package com.alnenex.lib.thirdparty.share

import android.app.Activity
import android.content.Intent

import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

/**
 * Shares a web page to WeChat through Umeng.
 */
object ShareHelper {

    /**
     * callback gets 1 when done, 2 with the error, 3 when cancelled.
     */
    fun shareWeb(activity: Activity, thumbRes: Int, url: String, title: String, description: String, callback: OnShareStatusCallback) {
        val web = UMWeb(url)
        web.setTitle(title)
        web.setDescription(description)
        web.setThumb(UMImage(activity, thumbRes))
        ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(object : UMShareListener {
            override fun onStart(platform: SHARE_MEDIA?) {}

            override fun onResult(platform: SHARE_MEDIA?) = callback.onStatus(1, null)

            override fun onError(platform: SHARE_MEDIA?, throwable: Throwable?) = callback.onStatus(2, throwable)

            override fun onCancel(platform: SHARE_MEDIA?) = callback.onStatus(3, null)
        }).share()
    }

    /**
     * Pages that share or sign in pass their activity results here, so Umeng can call back.
     */
    fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data)
    }

    interface OnShareStatusCallback {
        fun onStatus(result: Int, throwable: Throwable?)
    }
}
