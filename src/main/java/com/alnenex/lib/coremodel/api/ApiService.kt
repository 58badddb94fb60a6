/*
 * Retrofit endpoints whose names are resolved against the base URL that CallServer.setBaseUrl set.
 * Each call returns a cold Observable, so nothing is sent until it is subscribed, as
 * ApiClient.sendRequest does. Replies are read in three shapes: a bare bean, an ApiResult
 * envelope, or Any when only success matters.
 */
package com.alnenex.lib.coremodel.api

import com.alnenex.lib.http.ApiResult
import com.alnenex.module.auth._exports.bean.UserInfoBean
import com.alnenex.module.mine.entity.ConsumeListBean
import com.alnenex.module.mine.entity.MyMessageListBean
import com.alnenex.module.mine.entity.OrderInfoBean
import com.alnenex.module.mine.entity.RechargeListBean
import com.alnenex.module.mine.entity.UploadAvatarResultBean

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The account, points, records and message calls of the "mine" module. GET calls send the param
 * map as the query, POST calls a JSON or multipart body.
 */
interface ApiService {

    @GET("APPGetUserInfo")
    fun getUserInfo(@QueryMap params: Map<String, String>): Observable<UserInfoBean>

    /**
     * This returns the same bean type as getUserInfo, so callers read only the avatar fields they
     * need.
     */
    @GET("APPGetUserAvatar")
    fun getUserAvatar(@QueryMap params: Map<String, String>): Observable<UserInfoBean>

    /**
     * The body is expected from ApiReqCreator.createUploadFileBody, which carries both the text
     * parts and the file part.
     */
    @POST("APPUploadAvatar")
    fun uploadAvatar(@Body body: MultipartBody): Observable<UploadAvatarResultBean>

    /**
     * Any means the reply content is parsed but never looked at by type.
     */
    @POST("APPModifyNickname")
    fun modifyName(@Body body: RequestBody): Observable<Any>

    @POST("APPModifyEmail")
    fun modifyEmail(@Body body: RequestBody): Observable<Any>

    /**
     * The orders arrive inside the envelope. data is null when the server leaves it out.
     */
    @POST("APPGetOrderInfo")
    fun getOrderInfo(@Body body: RequestBody): Observable<ApiResult<Array<OrderInfoBean>>>

    @POST("APPUpdatePoint")
    fun updatePoint(@Body body: RequestBody): Observable<ApiResult<String>>

    /**
     * The param map, for example paging values, becomes the URL query.
     */
    @GET("APPGetRechargeRecord")
    fun getRechargeRecord(@QueryMap params: Map<String, String>): Observable<RechargeListBean>

    @GET("APPGetConsumeRecord")
    fun getConsumeRecord(@QueryMap params: Map<String, String>): Observable<ConsumeListBean>

    @GET("APPGetMyMessage")
    fun getMyMessage(@QueryMap params: Map<String, String>): Observable<MyMessageListBean>
}
