/*
 * Holds a parsed WeChat login response: a state string, a token and user info, with two checks
 * that compare the state against fixed strings.
 */
package com.alnenex.module.auth.entity

import com.google.gson.annotations.SerializedName
import com.alnenex.module.auth._exports.bean.UserInfoBean

/**
 * 微信登录结果实体
 */
data class LoginByWxResultBean(
        /*
         * 登录状态
         */
        @SerializedName("Auth_status")
        var state: String,
        /*
         * 登录token
         */
        @SerializedName("Token")
        var token: String? = null,
        /*
         * 用户信息实体.
         */
        @SerializedName("UserInfo")
        var userInfo: UserInfoBean? = null
) {

    /*
     *登录是否成功
     */
    fun isSuccess(): Boolean {
        // Exact, case-sensitive match; any other state counts as not logged in.
        return state == "login_ok"
    }

    /*
     *是否需要绑定账号
     */
    fun isNeedBind(): Boolean {
        // When state matches neither string, both checks return false.
        return state == "need_bind"
    }

}
