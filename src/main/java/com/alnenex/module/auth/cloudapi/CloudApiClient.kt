/*
 * Turns auth actions such as login, WeChat binding, machine binding, verification codes,
 * registration, password change and user-info lookup into cloud calls. Each method gets a
 * parameter map from ApiReqCreator and fills it under the exact key names for its endpoint. POST
 * methods wrap the map as a JSON body, while getUserInfo passes it as query parameters. The
 * resulting ApiService Observable then goes to ApiClient.sendRequest together with the caller's
 * ApiCallback. The only state is the lazily built ApiService, so calls need no set order, except
 * that bindMachine needs a cached token.
 */
package com.alnenex.module.auth.cloudapi

import com.alnenex.lib.http.ApiCallback
import com.alnenex.lib.http.ApiClient
import com.alnenex.lib.http.ApiReqCreator
import com.alnenex.lib.http.ApiResult
import com.alnenex.module.auth._exports.bean.UserInfoBean
import com.alnenex.module.auth.entity.LoginByAccountResultBean
import com.alnenex.module.auth.entity.LoginByWxResultBean
import com.alnenex.module.auth.entity.ModifyPwdResultBean
import com.alnenex.module.auth.entity.RegisterResultBean
import com.alnenex.module.auth.entity.VerificationBean
import com.alnenex.module.auth.utils.CacheUtils

import indi.liyi.bullet.retrofit.CallServer
import indi.liyi.bullet.utils.util.encrypt.Md5Util

class CloudApiClient {
    companion object {
        /**
         * Built through CallServer on first access and then reused by every method here.
         */
        private val apiService by lazy {
            CallServer.getInstance().createService(ApiService::class.java)
        }

        fun loginByAccount(phoneNo: String, password: String,
                           callback: ApiCallback<LoginByAccountResultBean>) {
            //请求内容
            val paramMap = ApiReqCreator.getParamMap()
            // Key names and letter case differ between endpoints, with CID here and PhoneNo in
            // registration, so copy them exactly.
            paramMap["CID"] = phoneNo
            // The password goes through Md5Util.encrypt before sending, the same as in bindWx and
            // both register methods.
            paramMap["Password"] = Md5Util.encrypt(password)
            val jsonBody = ApiReqCreator.createJsonBody(paramMap)
            // ApiService only builds the Observable; ApiClient sends the request and is handed the
            // callback.
            ApiClient.sendRequest(apiService.loginByAccount(jsonBody), callback)
        }

        fun loginByWx(unionid: String,
                      nickname: String,
                      sex: String,
                      headimgurl: String,
                      callback: ApiCallback<LoginByWxResultBean>) {
            //请求内容
            val paramMap = ApiReqCreator.getParamMap()
            // The keys are lower case here, while registerByWx sends similar data as UnionId,
            // Nickname and HeadImageUrl.
            paramMap["unionid"] = unionid
            paramMap["nickname"] = nickname
            paramMap["sex"] = sex
            paramMap["headimgurl"] = headimgurl
            val jsonBody = ApiReqCreator.createJsonBody(paramMap)
            ApiClient.sendRequest(apiService.loginByWx(jsonBody), callback)
        }

        fun bindWx(unionid: String, phoneNo: String, password: String,
                   callback: ApiCallback<LoginByAccountResultBean>) {
            //请求内容
            val paramMap = ApiReqCreator.getParamMap()

            // Sends the unionid together with the same CID and Password fields that loginByAccount
            // uses.
            paramMap["UnionId"] = unionid
            paramMap["CID"] = phoneNo
            paramMap["Password"] = Md5Util.encrypt(password)
            val jsonBody = ApiReqCreator.createJsonBody(paramMap)
            ApiClient.sendRequest(apiService.bindWx(jsonBody), callback)
        }


        /*
       *MachineId
       * auth_token
      */
        fun bindMachine(machineId: String, callback: ApiCallback<ApiResult<Any>>) {
            //请求内容
            val paramMap = ApiReqCreator.getParamMap()
            // The !! throws a NullPointerException when CacheUtils returns no token, so call this
            // only once a token is cached.
            paramMap["auth_token"] = CacheUtils.getToken()!!
            paramMap["MachineId"] = machineId
            val jsonBody = ApiReqCreator.createJsonBody(paramMap)
            ApiClient.sendRequest(apiService.bindMachine(jsonBody), callback)
        }

        fun getVerificationCode(phoneNo: String, callback: ApiCallback<VerificationBean>) {
            //请求内容
            val paramMap = ApiReqCreator.getParamMap()
            // Only the phone number is sent, under PhoneNo.
            paramMap["PhoneNo"] = phoneNo
            val jsonBody = ApiReqCreator.createJsonBody(paramMap)
            ApiClient.sendRequest(apiService.getVerificationCode(jsonBody), callback)
        }

        fun registerByAccount(phoneNo: String, password: String,
                             machineId: String, email: String,
                             callback: ApiCallback<RegisterResultBean>) {
            //请求内容
            val paramMap = ApiReqCreator.getParamMap()
            paramMap["PhoneNo"] = phoneNo
            paramMap["Password"] = Md5Util.encrypt(password)
            paramMap["machineId"] = machineId
            paramMap["emailAddress"] = email
            // Both register methods send this same fixed source value.
            paramMap["source"] = "2"
            val jsonBody = ApiReqCreator.createJsonBody(paramMap)
            ApiClient.sendRequest(apiService.register(jsonBody), callback)
        }

        fun registerByWx(phoneNo: String,
                         password: String,
                         unionid: String,
                         nickname: String,
                         avatar: String,
                         machineId: String,
                         email: String,
                         callback: ApiCallback<RegisterResultBean>) {
            //请求内容
            val paramMap = ApiReqCreator.getParamMap()
            // Uses the same register endpoint as registerByAccount, adding the unionid, nickname
            // and avatar fields.
            paramMap["PhoneNo"] = phoneNo
            paramMap["Password"] = Md5Util.encrypt(password)
            paramMap["UnionId"] = unionid
            paramMap["Nickname"] = nickname
            paramMap["HeadImageUrl"] = avatar
            paramMap["machineId"] = machineId
            paramMap["emailAddress"] = email
            paramMap["source"] = "2"
            val jsonBody = ApiReqCreator.createJsonBody(paramMap)
            ApiClient.sendRequest(apiService.register(jsonBody), callback)
        }

        /**
         * 修改密码
         */
        fun modifyPassword(phoneNo: String, pwd1: String,
                           pwd2: String,
                           callback: ApiCallback<ModifyPwdResultBean>) {
            //请求内容
            val paramMap = ApiReqCreator.getParamMap()
            paramMap["PhoneNo"] = phoneNo
            paramMap["Password"] = pwd1
            paramMap["NewPassword"] = pwd2
            val jsonBody = ApiReqCreator.createJsonBody(paramMap)
            ApiClient.sendRequest(apiService.modifyPassword(jsonBody), callback)
        }

        fun getUserInfo(token: String, callback: ApiCallback<UserInfoBean>) {
            //请求内容
            val paramMap = ApiReqCreator.getParamMap()
            // The token goes into the map, but no JSON body is built; the GET endpoint sends the
            // map as URL query parameters.
            paramMap["auth_token"] = token
            ApiClient.sendRequest(apiService.getUserInfo(paramMap), callback)
        }
    }
}
