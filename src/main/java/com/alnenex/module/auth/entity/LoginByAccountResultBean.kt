package com.alnenex.module.auth.entity

import com.google.gson.annotations.SerializedName

/**
 * 登录结果实体
 */
data class LoginByAccountResultBean(
        /*
         * 登录状态
         */
        @SerializedName("LoginSucess")
        var state: Boolean = false,
        /*
         * 登录token
         */
        @SerializedName("Token")
        var token: String? = null
)
