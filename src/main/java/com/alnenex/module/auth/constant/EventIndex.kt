/*
 * Defines two string keys for events: leaving a successful registration for login, and tapping
 * login during WeChat account binding.
 */
package com.alnenex.module.auth.constant

/**
 * 事件标识
 */
class EventIndex {

    companion object {

        /*
         *注册成功后到登录事件
         */
        const val EVENT_FROM_REGISTER_SUCCESS_TO_LOGIN = "From_RegisterSuccess_To_Login"

        /*
         *微信登录需要绑定账号时，点击登录按钮事件
         */
        const val EVENT_FROM_BINDWX_TO_LOGIN = "From_BindWx_To_Login"
    }

}
