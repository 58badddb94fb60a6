package com.alnenex.lib.http

import indi.liyi.bullet.retrofit.constant.NetworkErrorType
import indi.liyi.bullet.retrofit.exception.HttpFailure

/**
 * User messages for failed requests: network-side failures get a fixed text, server errors keep
 * the server's message.
 */
object ErrorCode {

    fun getError(failure: HttpFailure): String = when (failure.code) {
        NetworkErrorType.UNCONNECT_ERROR -> "网络连接失败，请检查网络"
        NetworkErrorType.SSL_ERROR -> "证书验证失败"
        NetworkErrorType.PARSE_ERROR -> "数据解析失败"
        NetworkErrorType.HTTP_ERROR, NetworkErrorType.UNKNOWN_ERROR -> "请求失败，请稍后重试"
        else -> failure.message
    }
}
