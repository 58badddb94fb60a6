/*
 * Requests a verification code for a phone number and publishes the returned code through
 * LiveData. A failed request only shows a toast.
 */
package com.alnenex.module.auth.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.alnenex.lib.common.base.BaseViewModel
import com.alnenex.lib.common.utils.ToastUtils
import com.alnenex.lib.http.ApiCallback
import com.alnenex.module.auth.cloudapi.CloudApiClient
import com.alnenex.module.auth.entity.VerificationBean

import indi.liyi.bullet.retrofit.exception.HttpFailure

class GetVerificationCodeVm(application: Application) : BaseViewModel(application) {

    /**
     * Set only when the request succeeds. A failure leaves the previous value unchanged.
     */
    var verifyCode = MutableLiveData<String>()

    /**
     * 获取手机验证码
     */
    fun getVerificationCode(phoneNo: String) {

        CloudApiClient.getVerificationCode(phoneNo,
                object : ApiCallback<VerificationBean> {
                    override fun onSuccess(tag: Any?, data: VerificationBean) {
                        verifyCode.value = data.verifyCode
                    }

                    override fun onFailure(tag: Any?, failure: HttpFailure?) {
                        // The failure parameter is nullable, so a null failure passes a null
                        // message to the toast.
                        ToastUtils.show(getApplication(), failure?.getFullError(getApplication()))
                    }
                }
        )
    }

}
