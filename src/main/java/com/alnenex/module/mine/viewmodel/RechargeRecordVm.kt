/*
 * Loads the recharge records for a token through CloudApiClient and publishes them in recordList
 * for a screen to observe. Success gives the server's list, or an empty list when none is sent;
 * failure gives null and shows the error text as a toast.
 */
package com.alnenex.module.mine.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.alnenex.lib.common.base.BaseViewModel
import com.alnenex.lib.common.utils.ToastUtils
import com.alnenex.lib.http.ApiCallback
import com.alnenex.module.mine.cloudapi.CloudApiClient
import com.alnenex.module.mine.entity.RechargeListBean
import com.alnenex.module.mine.entity.RechargeRecordBean

import indi.liyi.bullet.retrofit.exception.HttpFailure

import java.util.ArrayList

class RechargeRecordVm(application: Application) : BaseViewModel(application) {

    val recordList: MutableLiveData<List<RechargeRecordBean>> = MutableLiveData()

    fun getRechargeRecord(token: String) {
        CloudApiClient.getRechargeRecord(token, object : ApiCallback<RechargeListBean> {
            override fun onSuccess(tag: Any?, data: RechargeListBean) {
                // A missing list becomes an empty one so that null in recordList only ever means
                // the request failed.
                if (data.rechargeList != null) {
                    recordList.value = data.rechargeList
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
