/*
 * Loads banner data for the main screen through the cloud API and publishes it as LiveData for
 * observers. Failures surface as a toast.
 */
package com.alnenex.module.main.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.alnenex.lib.common.base.BaseViewModel
import com.alnenex.lib.common.utils.ToastUtils
import com.alnenex.lib.http.ApiCallback
import com.alnenex.lib.http.ApiResult
import com.alnenex.module.main.cloudapi.CloudApiClient
import com.alnenex.module.main.entity.BannerBean

import indi.liyi.bullet.retrofit.exception.HttpFailure

class MainVm(application: Application) : BaseViewModel(application) {

    //轮播图列表
    val bannerList = MutableLiveData<List<BannerBean>>()

    /**
     * 获取轮播图信息
     */
    fun getBannerInfo() {
        CloudApiClient.getBannerInfo(object : ApiCallback<ApiResult<List<BannerBean>>>{
            override fun onSuccess(tag: Any?, data: ApiResult<List<BannerBean>>) {
                // Results whose isSuccess is false are dropped, leaving bannerList at its previous
                // value.
                if (data.isSuccess){
                    bannerList.value = data.data
                }
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                // The failure may be null, in which case null is passed as the toast text.
                ToastUtils.show(getApplication(), failure?.getFullError(getApplication()))
            }
        })
    }
}
