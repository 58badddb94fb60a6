package com.alnenex.lib.http

import com.google.gson.annotations.SerializedName

/**
 * The server's common envelope: {"success": Boolean, "data": T}.
 */
class ApiResult<T>(
        @SerializedName("success")
        val isSuccess: Boolean = false,
        @SerializedName("data")
        val data: T? = null
)
