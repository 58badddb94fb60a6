package com.alnenex.lib.thirdparty.login

import android.app.Activity

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * WeChat sign-in through Umeng; the listener gets the profile map. The page forwards
 * onActivityResult to ShareHelper.handleActivityResult.
 */
object ThirdLoginHelper {

    fun auth(activity: Activity, listener: UMAuthListener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, listener)
    }
}
