/*
 * Declares the cloud endpoints as a Retrofit interface whose methods return RxJava Observables;
 * CloudApiClient creates the single instance and supplies the request data. Every endpoint except
 * getUserInfo is a POST that takes a ready JSON RequestBody. getUserInfo is a GET, so its
 * parameters go into the URL query string instead of a body.
 */
package com.alnenex.module.auth.cloudapi

import com.alnenex.lib.http.ApiResult
import com.alnenex.module.auth._exports.bean.UserInfoBean
import com.alnenex.module.auth.entity.LoginByAccountResultBean
import com.alnenex.module.auth.entity.LoginByWxResultBean
import com.alnenex.module.auth.entity.ModifyPwdResultBean
import com.alnenex.module.auth.entity.RegisterResultBean
import com.alnenex.module.auth.entity.VerificationBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 定义云上提供的所有api接口
 */
interface ApiService {

    /**
     * Retrofit adds each map entry as a query parameter, since a GET carries no body.
     */
    @GET(ApiConst.GET_USER_INFO)
    fun getUserInfo(@QueryMap params: Map<String, String>): Observable<UserInfoBean>

    @POST(ApiConst.LOGIN_BY_ACCOUNT)
    fun loginByAccount(@Body body: RequestBody): Observable<LoginByAccountResultBean>

    @POST(ApiConst.LOGIN_BY_WECHAT)
    fun loginByWx(@Body body: RequestBody): Observable<LoginByWxResultBean>

    /**
     * Reuses the account-login result type, so a bind response is parsed the same way as a login
     * response.
     */
    @POST(ApiConst.BIND_WECHAT)
    fun bindWx(@Body body: RequestBody): Observable<LoginByAccountResultBean>

    @POST(ApiConst.BIND_MACHINE)
    fun bindMachine(@Body body: RequestBody): Observable<ApiResult<Any>>

    @POST(ApiConst.GET_VERIFICATION_CODE)
    fun getVerificationCode(@Body body: RequestBody): Observable<VerificationBean>

    /**
     * Both registerByAccount and registerByWx in CloudApiClient post to this one endpoint.
     */
    @POST(ApiConst.REGISTER)
    fun register(@Body body: RequestBody): Observable<RegisterResultBean>

    @POST(ApiConst.MODIFY_PASSWORD)
    fun modifyPassword(@Body body: RequestBody): Observable<ModifyPwdResultBean>

}
