/*
 * Runs three login paths (phone and password, WeChat, and binding WeChat to an account) and
 * reports the outcome through LiveData. The account and bind paths receive only a token, so on
 * success they chain into getUserInfo. That method puts the token on the fetched profile, caches
 * it with CacheUtils and only then sets loginState to true. The WeChat path receives the profile
 * directly and caches it itself.
 */
package com.alnenex.module.auth.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.alnenex.lib.common.base.BaseViewModel
import com.alnenex.lib.common.utils.ToastUtils
import com.alnenex.lib.http.ApiCallback
import com.alnenex.lib.http.ErrorCode
import com.alnenex.module.auth._exports.bean.UserInfoBean
import com.alnenex.module.auth.cloudapi.CloudApiClient
import com.alnenex.module.auth.entity.LoginByAccountResultBean
import com.alnenex.module.auth.entity.LoginByWxResultBean
import com.alnenex.module.auth.utils.CacheUtils

import indi.liyi.bullet.retrofit.exception.HttpFailure

class LoginVm(application: Application) : BaseViewModel(application) {

    /**
     * Set to true only after a profile has been cached. Set to false on a rejected state or a
     * failed request.
     */
    val loginState = MutableLiveData<Boolean>()
    /**
     * Only ever set to true, and only by loginByWx when the result reports that binding is needed.
     */
    val isNeedBind = MutableLiveData<Boolean>()
    val userInfo = MutableLiveData<UserInfoBean>()

    /**
     * 手机号密码登录
     */
    fun loginByAccount(phoneNo: String, password: String) {
        CloudApiClient.loginByAccount(
                phoneNo,
                password,
                object : ApiCallback<LoginByAccountResultBean> {
                    override fun onSuccess(tag: Any?, data: LoginByAccountResultBean) {
                        if (data.state) {
                            val token = data.token
                            // A null or blank token ends the flow with only a toast. loginState is
                            // not updated, so observers of it receive nothing.
                            if (token.isNullOrBlank()) {
                                ToastUtils.show(getApplication(), "token为空")
                            } else {
                                // Success is not reported here. loginState is set by getUserInfo
                                // once the profile arrives.
                                getUserInfo(token)
                            }
                        } else {
                            loginState.value = false
                        }
                    }

                    override fun onFailure(tag: Any?, failure: HttpFailure?) {
                        loginState.value = false
                        ToastUtils.show(getApplication(), ErrorCode.getError(failure!!))
                    }
                })
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo(token: String) {

        CloudApiClient.getUserInfo(token, object : ApiCallback<UserInfoBean> {
            override fun onSuccess(tag: Any?, data: UserInfoBean) {

                // Copies the login token onto the profile before caching, so the cached record
                // holds both together.
                data.token = token
                CacheUtils.saveUserInfo(data)

                // Set after caching, so an observer reacting to true can read the cached user.
                loginState.value = true
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                loginState.value = false
                ToastUtils.show(getApplication(), ErrorCode.getError(failure!!))
            }

        })
    }


    /**
     * 微信登录
     */
    fun loginByWx(unionid: String, nickname: String, sex: String, headimgurl: String) {
        CloudApiClient.loginByWx(
                unionid, nickname, sex, headimgurl,
                object : ApiCallback<LoginByWxResultBean> {
                    override fun onSuccess(tag: Any?, data: LoginByWxResultBean) {

                        // On success this response carries both the profile and the token, so no
                        // separate getUserInfo call is made.
                        if (data.isSuccess()) {
                            data.userInfo!!.token = data.token

                            CacheUtils.saveUserInfo(data.userInfo!!)

                            loginState.value = true

                        } else {
                            // A bind request sets isNeedBind and leaves loginState unchanged. Any
                            // other unsuccessful result reports false.
                            if (data.isNeedBind()) {
                                // 需要绑定
                                isNeedBind.value = true
                            } else {
                                loginState.value = false
                            }
                        }
                    }

                    override fun onFailure(tag: Any?, failure: HttpFailure?) {
                        loginState.value = false

                        val fullError = failure!!.getFullError(getApplication())!!

                        // An error text containing "801" is replaced by a fixed password-error
                        // toast. Any other text is shown unchanged.
                        if (fullError.contains("801")) {
                            ToastUtils.show(getApplication(), "密码错误")
                        } else {
                            ToastUtils.show(getApplication(), fullError)
                        }
                    }
                }
        )
    }

    /**
     * 微信绑定用户
     */
    fun bindWx(unionid: String, phoneNo: String, password: String) {
        CloudApiClient.bindWx(
                unionid, phoneNo, password,
                object : ApiCallback<LoginByAccountResultBean> {
                    override fun onSuccess(tag: Any?, data: LoginByAccountResultBean) {
                        if (data.state) {
                            val token = data.token

                            if (token.isNullOrBlank()) {
                                ToastUtils.show(getApplication(), "token为空")
                            } else {
                                // Uses the same token check and getUserInfo chain as
                                // loginByAccount, since binding returns the same result type.
                                getUserInfo(token)
                            }
                        } else {
                            loginState.value = false
                        }
                    }

                    override fun onFailure(tag: Any?, failure: HttpFailure?) {
                        loginState.value = false
                        ToastUtils.show(getApplication(), ErrorCode.getError(failure!!))
                    }
                }
        )
    }
}
