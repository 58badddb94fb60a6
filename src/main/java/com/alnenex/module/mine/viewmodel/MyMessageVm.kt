/*
 * Loads the user's messages for a token through CloudApiClient and publishes them in messageList
 * for a screen to observe. A successful reply yields its list, or an empty list if the server sent
 * none; a failed one yields null and a toast with the error text.
 */
package com.alnenex.module.mine.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.alnenex.lib.common.base.BaseViewModel
import com.alnenex.lib.common.utils.ToastUtils
import com.alnenex.lib.http.ApiCallback
import com.alnenex.module.mine.cloudapi.CloudApiClient
import com.alnenex.module.mine.entity.MyMessageBean
import com.alnenex.module.mine.entity.MyMessageListBean

import indi.liyi.bullet.retrofit.exception.HttpFailure

import java.util.ArrayList

class MyMessageVm(application: Application) : BaseViewModel(application) {

    val messageList: MutableLiveData<List<MyMessageBean>> = MutableLiveData()

    fun getMyMessage(token: String) {
        CloudApiClient.getMyMessage(token, object : ApiCallback<MyMessageListBean> {
            override fun onSuccess(tag: Any?, data: MyMessageListBean) {
                // Empty rather than null here, so observers can tell no messages apart from a
                // failed request.
                if (data.messageList != null) {
                    messageList.value = data.messageList
                } else {
                    messageList.value = ArrayList()
                }
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                messageList.value = null
                ToastUtils.show(getApplication(),failure?.getFullError(getApplication()))
            }
        })
    }
}
