/*
 * Wraps the mine module's profile, payment and record requests. Each companion function builds a
 * parameter map from ApiReqCreator.getParamMap() holding the caller's auth_token plus any extra
 * fields, and wraps it if needed. It then hands the resulting call from one shared ApiService to
 * ApiClient.sendRequest together with the caller's callback. Read queries pass the map as is,
 * profile edits and payment steps wrap it with createJsonBody, and the avatar upload turns it into
 * a file body. Apart from the service instance no state is kept, so the functions can be called in
 * any order, and results come back only through the callbacks.
 */
package com.alnenex.module.mine.cloudapi

import com.alnenex.lib.coremodel.api.ApiService
import com.alnenex.lib.http.ApiCallback
import com.alnenex.lib.http.ApiClient
import com.alnenex.lib.http.ApiReqCreator
import com.alnenex.lib.http.ApiResult
import com.alnenex.module.auth._exports.bean.UserInfoBean
import com.alnenex.module.mine.entity.ConsumeListBean
import com.alnenex.module.mine.entity.MyMessageListBean
import com.alnenex.module.mine.entity.OrderInfoBean
import com.alnenex.module.mine.entity.RechargeListBean
import com.alnenex.module.mine.entity.UploadAvatarResultBean

import indi.liyi.bullet.retrofit.CallServer
import indi.liyi.bullet.retrofit.listener.OnProgressListener

import java.io.File

class CloudApiClient {

    companion object {
        /**
         * Created once when the companion is first used and reused by every request below, so all
         * calls go through the same CallServer-built service.
         */
        private val apiService = CallServer.getInstance().createService(ApiService::class.java)

        fun getUserInfo(token: String, callback: ApiCallback<UserInfoBean>) {
            // The token goes under the lowercase key auth_token here and in every other function,
            // while profile fields below use capitalized keys such as Nickname and Email.
            val param = ApiReqCreator.getParamMap().apply {
                put("auth_token", token)
            }
            ApiClient.sendRequest(apiService.getUserInfo(param), callback)
        }

        fun getUserAvatar(
                token: String,
                callback: ApiCallback<UserInfoBean>
        ) {
            val param = ApiReqCreator.getParamMap().apply {
                put("auth_token", token)
            }
            ApiClient.sendRequest(apiService.getUserAvatar(param), callback)
        }

        fun uploadAvatar(
                token: String,
                file: File,
                progressCallback: OnProgressListener,
                callback: ApiCallback<UploadAvatarResultBean>
        ) {
            val param = ApiReqCreator.getParamMap().apply {
                put("auth_token", token)
            }
            // The map, the form field name "file" and the progress listener are combined into one
            // upload body, so progress is reported through progressCallback while the final result
            // goes to callback.
            ApiClient.sendRequest(
                    apiService.uploadAvatar(
                            ApiReqCreator.createUploadFileBody(
                                    param,
                                    "file",
                                    file,
                                    progressCallback
                            )
                    ), callback
            )
        }

        fun modifyName(
                token: String,
                nickname: String,
                callback: ApiCallback<Any>
        ) {
            val param = ApiReqCreator.getParamMap().apply {
                put("auth_token", token)
                put("Nickname", nickname)
            }
            // Unlike the read queries, the map is serialized into a JSON body before it is passed
            // to the service.
            ApiClient.sendRequest(apiService.modifyName(ApiReqCreator.createJsonBody(param)), callback)
        }

        /**
         * email is sent unchanged under the key "Email"; no validation happens here.
         */
        fun modifyEmail(token: String, email: String, callback: ApiCallback<Any>) {
            val param = ApiReqCreator.getParamMap().apply {
                put("auth_token", token)
                put("Email", email)
            }
            ApiClient.sendRequest(apiService.modifyEmail(ApiReqCreator.createJsonBody(param)), callback)
        }

        fun getOrderInfo(
            token: String,
            money: String,
            orderType: String,
            callback: ApiCallback<ApiResult<Array<OrderInfoBean>>>
        ) {
            // money and app_pay_type are forwarded unchanged as strings, and the callback is typed
            // for an ApiResult holding an array of OrderInfoBean.
            val param = ApiReqCreator.getParamMap().apply {
                put("auth_token", token)
                put("money", money)
                put("app_pay_type", orderType)
            }
            ApiClient.sendRequest(apiService.getOrderInfo(ApiReqCreator.createJsonBody(param)), callback)
        }

        fun updatePoint(
            token: String,
            money: String,
            tradeNo: String,
            tradeType: String,
            callback: ApiCallback<ApiResult<String>>
        ) {
            // Sends the amount together with the trade number and trade type exactly as the caller
            // gives them, and the callback is typed for an ApiResult wrapping a String.
            val param = ApiReqCreator.getParamMap().apply {
                put("auth_token", token)
                put("money", money)
                put("out_trade_no", tradeNo)
                put("trade_type", tradeType)
            }
            ApiClient.sendRequest(apiService.updatePoint(ApiReqCreator.createJsonBody(param)), callback)
        }

        fun getRechargeRecord(
            token: String,
            callback: ApiCallback<RechargeListBean>
        ) {
            val param = ApiReqCreator.getParamMap().apply {
                put("auth_token", token)
            }
            // The record and message queries send only the token and pass the map directly rather
            // than as JSON.
            ApiClient.sendRequest(apiService.getRechargeRecord(param), callback)
        }

        fun getConsumeRecord(
            token: String,
            callback: ApiCallback<ConsumeListBean>
        ) {
            val param = ApiReqCreator.getParamMap().apply {
                put("auth_token", token)
            }
            ApiClient.sendRequest(apiService.getConsumeRecord(param), callback)
        }

        fun getMyMessage(
            token: String,
            callback: ApiCallback<MyMessageListBean>
        ) {
            val param = ApiReqCreator.getParamMap().apply {
                put("auth_token", token)
            }
            ApiClient.sendRequest(apiService.getMyMessage(param), callback)
        }

    }

}
