/*
 * Sends the home-page requests through ApiClient using a service made once per process.
 */
package com.alnenex.module.main.cloudapi

import com.alnenex.lib.http.ApiCallback
import com.alnenex.lib.http.ApiClient
import com.alnenex.lib.http.ApiReqCreator
import com.alnenex.lib.http.ApiResult
import com.alnenex.module.main.entity.BannerBean
import indi.liyi.bullet.retrofit.CallServer

class CloudApiClient {
    companion object {
        /**
         * This is built when the companion is first used, so CallServer.setBaseUrl must already
         * have run. App.onCreate does that first.
         */
        private val apiService = CallServer.getInstance().createService(ApiService::class.java)

        fun getBannerInfo(callback: ApiCallback<ApiResult<List<BannerBean>>>) {
            // No parameters are needed, so an empty map is sent.
            ApiClient.sendRequest(apiService.getBannerInfo(ApiReqCreator.getParamMap()), callback)
        }
    }
}
