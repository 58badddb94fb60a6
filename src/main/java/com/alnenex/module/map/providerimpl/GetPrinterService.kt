/*
 * Looks up printers for the device's current city. init builds a high-accuracy location client
 * with this object as its listener, and getPrinterList stores the callback and starts a fix. On
 * the first location result, the city name goes to CloudApiClient.getPrinterList together with
 * that callback; a failed or null result reports code -1 instead. init must run before
 * getPrinterList, and only the latest callback is kept, so a request made while another is pending
 * takes over its result.
 */
package com.alnenex.module.map.providerimpl

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.module.map._exports.provider.MapProviderPath
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.alnenex.lib.common.utils.ToastUtils
import com.alnenex.lib.http.ApiCallback
import com.alnenex.module.map._exports.entity.PrinterListBean
import com.alnenex.module.map._exports.provider.IGetPrinterService
import com.alnenex.module.map.cloudapi.CloudApiClient

/**
 * @description 获取打印机列表服务实现类
 */
@Route(path = MapProviderPath.PROVIDER_PRINTER)
class GetPrinterService : IGetPrinterService, AMapLocationListener {
    private lateinit var mContext: Context
    private lateinit var mLocationClient: AMapLocationClient
    private lateinit var mLocationOption: AMapLocationClientOption
    private lateinit var mCallback: ApiCallback<PrinterListBean>

    override fun init(context: Context) {
        // The application context is used, so the location client never keeps a reference to the
        // caller's Activity.
        mContext = context.applicationContext
        mLocationOption = AMapLocationClientOption()
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        mLocationClient = AMapLocationClient(mContext)
        mLocationClient.setLocationListener(this)
        mLocationClient.setLocationOption(mLocationOption)
    }

    override fun getPrinterList(callback: ApiCallback<PrinterListBean>) {
        mCallback = callback
        mLocationClient.startLocation()
    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {
        // Location updates stop after the first result, fix or failure.
        mLocationClient.stopLocation()
        amapLocation?.let {
            // A zero errorCode is the location SDK's success value; any other value fails the
            // request and shows a toast.
            if (it.errorCode == 0) {
                // 定位成功，请求打印机列表
                val cityName = it.city
                CloudApiClient.getPrinterList(cityName, mCallback)
            } else {
                mCallback.onFailure(-1, null)
                ToastUtils.show(mContext, "\u5b9a\u4f4d\u5931\u8d25")
            }
        } ?: mCallback.onFailure(-1, null)
    }
}
