/*
 * Sends name and email changes for a token through CloudApiClient and reports each outcome as a
 * Boolean in its own LiveData, so a screen can watch the two edits separately. On failure the flag
 * is set to false and the error text is shown as a toast; the response body is never read.
 */
package com.alnenex.module.mine.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.alnenex.lib.common.base.BaseViewModel
import com.alnenex.lib.common.utils.ToastUtils
import com.alnenex.lib.http.ApiCallback
import com.alnenex.module.mine.cloudapi.CloudApiClient

import indi.liyi.bullet.retrofit.exception.HttpFailure

class ModifyNameVm(application: Application) : BaseViewModel(application) {
    /**
     * Set to true on any successful reply, whatever its payload, and to false on failure.
     */
    val modifyNameResult: MutableLiveData<Boolean> = MutableLiveData()
    val modifyEmailResult: MutableLiveData<Boolean> = MutableLiveData()

    fun modifyName(token: String, name: String) {
        CloudApiClient.modifyName(token, name, object : ApiCallback<Any> {
            override fun onSuccess(tag: Any?, data: Any) {
                modifyNameResult.value = true
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                modifyNameResult.value = false
                ToastUtils.show(getApplication(),failure?.getFullError(getApplication()))
            }
        })
    }

    fun modifyEmail(token: String, email: String) {
        CloudApiClient.modifyEmail(token, email, object : ApiCallback<Any> {
            override fun onSuccess(tag: Any?, data: Any) {
                modifyEmailResult.value = true
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                modifyEmailResult.value = false
                ToastUtils.show(getApplication(),failure?.getFullError(getApplication()))
            }
        })
    }
}
