/*
 * Defines the auth service other modules can obtain through ARouter as an IProvider: reading the
 * token and login state, saving, reading and clearing local user info, and fetching user info from
 * the cloud with a token.
 */
package com.alnenex.module.auth._exports.provider

import com.alibaba.android.arouter.facade.template.IProvider
import com.alnenex.lib.http.ApiCallback
import com.alnenex.module.auth._exports.bean.UserInfoBean

/**
 * AuthService, Auth service interface definition
 */
interface IAuthService : IProvider {

    fun getToken(): String?

    fun isLogin(): Boolean

    fun clearUserInfo()

    fun saveUserInfo(userInfo:UserInfoBean)

    fun getUserInfo(): UserInfoBean?

    fun getUserInfoFromCloud(token:String, callback: ApiCallback<UserInfoBean>)

}
