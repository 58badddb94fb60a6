package com.alnenex.lib.thirdparty.pay

import android.app.Activity
import android.os.Handler

import com.alipay.sdk.app.PayTask

import org.json.JSONObject

/**
 * Alipay; payV2 blocks, so it runs on its own thread and the result map goes to handler as
 * what = 111.
 */
object AliPayHelper {

    fun pay(activity: Activity, handler: Handler, order: JSONObject) {
        // encodeStr is the signed, url-encoded order string the SDK takes.
        val orderInfo = order.getString("encodeStr")
        Thread {
            val result = PayTask(activity).payV2(orderInfo, true)
            handler.sendMessage(handler.obtainMessage(111, result))
        }.start()
    }
}
