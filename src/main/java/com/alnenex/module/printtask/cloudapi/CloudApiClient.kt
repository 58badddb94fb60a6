/*
 * Wraps the ApiService calls for print tasks. Each method takes the parameter map from
 * ApiReqCreator and adds the cached auth token, plus the pin code where one is needed. It then
 * passes the resulting Observable and the callback to ApiClient.sendRequest. GET calls send the
 * map as query parameters, and POST calls first turn it into a JSON body.
 */
package com.alnenex.module.printtask.cloudapi

import com.alnenex.lib.http.ApiCallback
import com.alnenex.lib.http.ApiClient
import com.alnenex.lib.http.ApiReqCreator
import com.alnenex.module.printtask.entity.FileListBean
import com.alnenex.module.printtask.utils.CacheUtils

import indi.liyi.bullet.retrofit.CallServer

import org.json.JSONObject

class CloudApiClient {
    companion object {

        /**
         * Created once, on first use of the companion, and shared by all four methods.
         */
        private val apiService = CallServer.getInstance().createService(ApiService::class.java)

        fun getPrintFileList(callback: ApiCallback<FileListBean>) {
            val paramMap = ApiReqCreator.getParamMap()
            // The token is force-unwrapped, so if no token is cached this throws before any
            // request is sent; a login must come first.
            paramMap["auth_token"] = CacheUtils.accessToAuthService().getToken()!!
            ApiClient.sendRequest(apiService.getPrintFileList(paramMap), callback)
        }

        fun getDocumentList(callback: ApiCallback<FileListBean>) {
            val paramMap = ApiReqCreator.getParamMap()
            paramMap["auth_token"] = CacheUtils.accessToAuthService().getToken()!!
            ApiClient.sendRequest(apiService.getDocumentList(paramMap), callback)
        }

        fun deleteFile(pinCode: String, callback: ApiCallback<String>) {
            val paramMap = ApiReqCreator.getParamMap()
            paramMap["Pincode"] = pinCode
            paramMap["auth_token"] = CacheUtils.accessToAuthService().getToken()!!
            ApiClient.sendRequest(apiService.deleteFile(ApiReqCreator.createJsonBody(paramMap)), callback)
        }

        fun modifyJobType(pinCode: String, callback: ApiCallback<JSONObject>) {
            val paramMap = ApiReqCreator.getParamMap()
            paramMap["pincode"] = pinCode

            paramMap["auth_token"] = CacheUtils.accessToAuthService().getToken()!!
            ApiClient.sendRequest(apiService.modifyJobType(ApiReqCreator.createJsonBody(paramMap)), callback)
        }

    }
}
