/*
 * Fetches the user's profile and avatar for a token through CloudApiClient, each into its own
 * LiveData so the two requests can run and arrive independently. Both show the error as a toast on
 * failure, but only the avatar request clears its value; a failed profile request leaves
 * userInfoBean unchanged.
 */
package com.alnenex.module.mine.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.alnenex.lib.common.base.BaseViewModel
import com.alnenex.lib.common.utils.ToastUtils
import com.alnenex.lib.http.ApiCallback
import com.alnenex.module.auth._exports.bean.UserInfoBean
import com.alnenex.module.mine.cloudapi.CloudApiClient

import indi.liyi.bullet.retrofit.exception.HttpFailure

class MyProfileVm(application: Application) : BaseViewModel(application) {

    val avatar: MutableLiveData<String> = MutableLiveData()
    val userInfoBean: MutableLiveData<UserInfoBean> = MutableLiveData()

    fun getUserInfo(token: String) {
        CloudApiClient.getUserInfo(token, object : ApiCallback<UserInfoBean> {
            override fun onSuccess(tag: Any?, data: UserInfoBean) {
                // The token is stored in the returned bean so whoever observes userInfoBean
                // receives it along with the profile.
                data.token = token
                userInfoBean.value = data
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                ToastUtils.show(getApplication(),failure?.getFullError(getApplication()))
            }
        })
    }

    fun getUserAvatar(token: String) {
        CloudApiClient.getUserAvatar(token, object : ApiCallback<UserInfoBean> {
            override fun onSuccess(tag: Any?, data: UserInfoBean) {
                avatar.value = data.avatar
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                avatar.value = null
                ToastUtils.show(getApplication(),failure?.getFullError(getApplication()))
            }
        })
    }
}
