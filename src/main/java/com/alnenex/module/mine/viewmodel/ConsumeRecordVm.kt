/*
 * Fetches the consume records for a token through CloudApiClient and publishes them in recordList
 * for a screen to observe. The result has three states: the server's list of records, an empty
 * list when the server sends no list, and null when the request fails, which also shows the error
 * text as a toast.
 */
package com.alnenex.module.mine.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.alnenex.lib.common.base.BaseViewModel
import com.alnenex.lib.common.utils.ToastUtils
import com.alnenex.lib.http.ApiCallback
import com.alnenex.module.mine.cloudapi.CloudApiClient
import com.alnenex.module.mine.entity.ConsumeListBean
import com.alnenex.module.mine.entity.ConsumeRecordBean

import indi.liyi.bullet.retrofit.exception.HttpFailure

import java.util.ArrayList

class ConsumeRecordVm(application: Application) : BaseViewModel(application) {
    var recordList: MutableLiveData<List<ConsumeRecordBean>> = MutableLiveData()

    fun getConsumeRecord(token: String) {
        CloudApiClient.getConsumeRecord(token, object : ApiCallback<ConsumeListBean> {
            override fun onSuccess(tag: Any?, data: ConsumeListBean) {
                // Turning a missing list into an empty one keeps null reserved for a failed
                // request.
                if (data.consumeList != null) {
                    recordList.value = data.consumeList
                } else {
                    recordList.value = ArrayList()
                }
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                recordList.value = null
                ToastUtils.show(getApplication(),failure?.getFullError(getApplication()))
            }
        })
    }
}
