/*
 * Retrofit interface for the home banner list. The query map goes into the URL, and the reply is
 * parsed into ApiResult.
 */
package com.alnenex.module.main.cloudapi

import com.alnenex.lib.http.ApiResult
import com.alnenex.module.main.entity.BannerBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface ApiService {

    /**
     * 获取轮播图列表
     */
    @GET("APPGetBannerList")
    fun getBannerInfo(@QueryMap params: Map<String, String>): Observable<ApiResult<List<BannerBean>>>
}
