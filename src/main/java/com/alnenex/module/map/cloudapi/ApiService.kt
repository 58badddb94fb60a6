/*
 * Retrofit interface that sends a GET to the printer-list endpoint, turning each map entry into a
 * query parameter, and emits the parsed PrinterListBean.
 */
package com.alnenex.module.map.cloudapi

import com.alnenex.module.map._exports.entity.PrinterListBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface ApiService {

    @GET(ApiConst.GET_PRINTER_LIST)
    fun getPrinterList(@QueryMap params: Map<String, String>): Observable<PrinterListBean>
}
