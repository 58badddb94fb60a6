package com.alnenex.module.auth.entity

import com.google.gson.annotations.SerializedName

/**
 * 注册结果实体
 */
data class RegisterResultBean(
        /*
         * 注册状态
         */
        @SerializedName("RegisterSucess")
        var state: Boolean = false,
        /*
         * 注册成功的token
         */
        @SerializedName("Token")
        var token: String? = null
)
