/*
 * Holds the printer list for the map screen in LiveData. getPrinterList asks CloudApiClient for
 * printers in a city and publishes the result to observers, or null and a toast on failure.
 */
package com.alnenex.module.map.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.alnenex.lib.common.base.BaseViewModel
import com.alnenex.lib.common.utils.ToastUtils
import com.alnenex.lib.http.ApiCallback
import com.alnenex.module.map._exports.entity.PrinterListBean
import com.alnenex.module.map.cloudapi.CloudApiClient
import indi.liyi.bullet.retrofit.exception.HttpFailure

class MapVm(application: Application) : BaseViewModel(application) {
    val printerList = MutableLiveData<List<PrinterListBean.PrinterBean>>()

    /**
     * Each call issues a new request, and whichever callback runs last sets the value.
     */
    fun getPrinterList(cityName: String) {
        CloudApiClient.getPrinterList(cityName, object : ApiCallback<PrinterListBean> {
            override fun onSuccess(tag: Any?, data: PrinterListBean) {
                printerList.value = data.printerList
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                // Observers receive null here, so they must handle null as well as a list.
                printerList.value = null
                ToastUtils.show(getApplication(),failure?.getFullError(getApplication()))
            }

        })
    }
}
