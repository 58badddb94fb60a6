/*
 * Loads a printer list through a service found by RouterManager and binds a machine id through
 * CloudApiClient. Each result is published to its own LiveData. The two calls are independent and
 * share no state.
 */
package com.alnenex.module.auth.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.alnenex.lib.common.base.BaseViewModel
import com.alnenex.lib.common.utils.ToastUtils
import com.alnenex.lib.http.ApiCallback
import com.alnenex.lib.http.ApiResult
import com.alnenex.lib.router.RouterManager
import com.alnenex.module.auth.cloudapi.CloudApiClient
import com.alnenex.module.map._exports.entity.PrinterListBean
import com.alnenex.module.map._exports.provider.IGetPrinterService

import indi.liyi.bullet.retrofit.exception.HttpFailure

class PerfectInfoVm(application: Application) : BaseViewModel(application) {

    /**
     * Set to null after a failed load, so observers must handle null as well as a list.
     */
    val printerList = MutableLiveData<List<PrinterListBean.PrinterBean>>()
    val bindState = MutableLiveData<Boolean>()


    fun getPrinterList() {
        getPrinterList(object : ApiCallback<PrinterListBean> {
            override fun onSuccess(tag: Any?, data: PrinterListBean) {
                printerList.value = data.printerList
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                printerList.value = null
                ToastUtils.show(getApplication(), failure?.getFullError(getApplication()))
            }
        })
    }

    /**
     * Looks up the IGetPrinterService implementation on each call, then passes it the callback.
     */
    private fun getPrinterList(callback: ApiCallback<PrinterListBean>) {
        RouterManager.accessToService(
                IGetPrinterService::class.java
        ).getPrinterList(callback)
    }


    /**
     * 绑定机器id
     */
    fun bindMachine(machineId: String) {
        CloudApiClient.bindMachine(machineId, object : ApiCallback<ApiResult<Any>> {
            override fun onSuccess(tag: Any?, data: ApiResult<Any>) {
                // A response that arrives but reports isSuccess false gives the same false state
                // as a failed request, but without a toast.
                if (data.isSuccess) {
                    bindState.value = true
                } else {
                    bindState.value = false
                }
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                bindState.value = false
                ToastUtils.show(getApplication(), failure?.getFullError(getApplication()))
            }
        })
    }
}
