/*
 * Builds printer-list requests for one city. It takes the parameter map from
 * ApiReqCreator.getParamMap and adds CityName. It then hands the Retrofit Observable to
 * ApiClient.sendRequest, which reports the outcome to the callback.
 */
package com.alnenex.module.map.cloudapi

import com.alnenex.lib.http.ApiCallback
import com.alnenex.lib.http.ApiClient
import com.alnenex.lib.http.ApiReqCreator
import com.alnenex.module.map._exports.entity.PrinterListBean
import indi.liyi.bullet.retrofit.CallServer

class CloudApiClient{
    companion object {
        /**
         * This is created once, when the companion object initializes, and reused by every call.
         */
        private val apiService = CallServer.getInstance().createService(ApiService::class.java)

        fun getPrinterList(cityName: String, callback: ApiCallback<PrinterListBean>){
            val reqMap = ApiReqCreator.getParamMap()
            reqMap.put("CityName", cityName)
            ApiClient.sendRequest(apiService.getPrinterList(reqMap), callback)
        }
    }
}
