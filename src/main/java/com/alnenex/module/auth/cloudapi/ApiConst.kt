/*
 * Names the cloud endpoints; ApiService puts each value into a Retrofit annotation as a relative
 * path resolved against the base URL, so changing a value changes the request URL.
 */
package com.alnenex.module.auth.cloudapi

/**
 * 所调用的api名称
 */
class ApiConst {
    companion object {
        const val LOGIN_BY_ACCOUNT = "APPUserLogin"
        const val LOGIN_BY_WECHAT = "APPUserLoginByWechat"
        const val BIND_WECHAT = "APPBindPhone"
        const val BIND_MACHINE = "APPUploadMachineInfo"
        const val REGISTER = "APPUserRegister"
        const val MODIFY_PASSWORD = "APPChangeUserPassword"
        const val GET_VERIFICATION_CODE = "APPGetPhoneVerifyCode"
        const val GET_USER_INFO = "APPGetUserInfo"
    }
}
