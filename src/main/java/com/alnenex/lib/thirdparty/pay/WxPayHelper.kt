/*
 * Builds a WeChat PayReq from the order JSON the server made and passes it to the WeChat app.
 * Every field is read with getString, so a missing key throws JSONException before anything is
 * sent.
 */
package com.alnenex.lib.thirdparty.pay

import android.app.Activity

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONObject

/**
 * WeChat pay; the result comes back through WXPayEntryActivity.
 */
object WxPayHelper {

    fun pay(activity: Activity, order: JSONObject) {
        val appId = order.getString("appid")
        val api = WXAPIFactory.createWXAPI(activity, appId)
        // The app id is registered before sendReq, using the id that the order itself carries.
        api.registerApp(appId)
        val req = PayReq()
        req.appId = appId
        req.partnerId = order.getString("partnerid")
        req.prepayId = order.getString("prepayid")
        req.packageValue = order.getString("package")
        req.nonceStr = order.getString("noncestr")
        req.timeStamp = order.getString("timestamp")
        req.sign = order.getString("sign")
        api.sendReq(req)
    }
}
