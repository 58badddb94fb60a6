/*
 * Drives a two-step recharge: getOrderInfo creates an order for an amount and payment type and
 * stores its trade number, then updatePoint sends that number back and publishes the remaining
 * points. tradeNo is the state the two steps share. Each step posts null on failure, and transport
 * failures also show a toast.
 */
package com.alnenex.module.mine.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.alnenex.lib.common.base.BaseViewModel
import com.alnenex.lib.common.utils.ToastUtils
import com.alnenex.lib.http.ApiCallback
import com.alnenex.lib.http.ApiResult
import com.alnenex.module.mine.cloudapi.CloudApiClient
import com.alnenex.module.mine.entity.OrderInfoBean

import indi.liyi.bullet.retrofit.exception.HttpFailure
import indi.liyi.bullet.utils.util.EmptyUtil

class RechargeVm(application: Application) : BaseViewModel(application) {

    val tradeNo: MutableLiveData<String> = MutableLiveData()
    /**
     * Only written when an order comes back, so after a failed call it may still hold the previous
     * order.
     */
    val orderInfo: MutableLiveData<OrderInfoBean> = MutableLiveData()
    val restPoint: MutableLiveData<String> = MutableLiveData()

    fun getOrderInfo(token: String, money: String, orderType: String) {
        CloudApiClient.getOrderInfo(token, money, orderType, object : ApiCallback<ApiResult<Array<OrderInfoBean>>> {
            override fun onSuccess(tag: Any?, data: ApiResult<Array<OrderInfoBean>>) {
                if (data.isSuccess) {
                    if (data.data == null) {
                        tradeNo.value = null
                    } else {
                        // WeChat orders carry their number in out_trade_no, others in tradenumber
                        tradeNo.value = if (EmptyUtil.equals(orderType, "WECHATPAY")) {
                            data.data!![0].out_trade_no
                        } else {
                            data.data!![0].tradenumber
                        }
                        // Only the first order in the returned array is kept.
                        orderInfo.value = data.data!![0]
                    }
                } else {
                    tradeNo.value = null
                }
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                tradeNo.value = null
                ToastUtils.show(getApplication(), failure?.getFullError(getApplication()))
            }
        })
    }

    fun updatePoint(token: String, money: String, tradeType: String) {
        // Calling this before getOrderInfo has stored a trade number, or after it posted null,
        // makes the !! throw a NullPointerException.
        CloudApiClient.updatePoint(token, money, tradeNo.value!!, tradeType, object : ApiCallback<ApiResult<String>> {
            override fun onSuccess(tag: Any?, data: ApiResult<String>) {
                // A rejected update clears restPoint just as a transport failure does, but without
                // a toast.
                if (data.isSuccess) {
                    restPoint.value = data.data
                } else {
                    restPoint.value = null
                }
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                restPoint.value = null
                ToastUtils.show(getApplication(), failure?.getFullError(getApplication()))
            }
        })
    }
}
