package com.alnenex.lib.thirdparty.pay

/**
 * Alipay's result map; resultStatus "9000" is paid.
 */
class PayResult(rawResult: Map<String, String>) {

    val resultStatus: String? = rawResult["resultStatus"]
}
