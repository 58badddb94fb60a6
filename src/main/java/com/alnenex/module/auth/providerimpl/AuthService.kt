/*
 * Exposes the auth module's login state and user data to other modules through IAuthService,
 * registered as an ARouter provider. It keeps no state of its own: cloud lookups go straight to
 * CloudApiClient with the caller's callback, and every token or user-info read and write is
 * delegated to CacheUtils.
 */
package com.alnenex.module.auth.providerimpl

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.http.ApiCallback
import com.alnenex.module.auth._exports.bean.UserInfoBean
import com.alnenex.module.auth._exports.provider.AuthProviderPath
import com.alnenex.module.auth._exports.provider.IAuthService
import com.alnenex.module.auth.cloudapi.CloudApiClient
import com.alnenex.module.auth.utils.CacheUtils

import indi.liyi.bullet.utils.util.EmptyUtil

@Route(path = AuthProviderPath.PROVIDER_AUTH)
class AuthService : IAuthService {
    override fun init(context: Context?) {
    }

    override fun getUserInfoFromCloud(token: String, callback: ApiCallback<UserInfoBean>) {
        CloudApiClient.getUserInfo(token, callback);
    }

    /**
     * Logged in means only that EmptyUtil.isEmpty does not report the cached token as empty; no
     * user info is checked.
     */
    override fun isLogin(): Boolean {
        return !EmptyUtil.isEmpty(CacheUtils.getToken());
    }

    override fun getToken(): String? {
        return CacheUtils.getToken();
    }

    override fun getUserInfo(): UserInfoBean? {
        return CacheUtils.getUserInfo();
    }

    override fun saveUserInfo(userInfo: UserInfoBean) {
        CacheUtils.saveUserInfo(userInfo);
    }

    override fun clearUserInfo() {
        CacheUtils.clearUserInfo();
    }
}
