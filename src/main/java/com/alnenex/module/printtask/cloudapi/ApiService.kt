/*
 * Declares the Retrofit endpoints for print tasks. The list calls are GETs whose map entries
 * become query parameters, while delete and job-type changes POST a request body built beforehand.
 */
package com.alnenex.module.printtask.cloudapi

import com.alnenex.module.printtask.entity.FileListBean

import io.reactivex.Observable

import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ApiService {

    /**
     * The path is relative, so Retrofit resolves it against its configured base URL.
     */
    @GET(ApiConst.GET_PRINTFILE_LIST)
    fun getPrintFileList(@QueryMap params: Map<String, String>): Observable<FileListBean>

    @GET(ApiConst.GET_DOCUMENT_LIST)
    fun getDocumentList(@QueryMap params: Map<String, String>): Observable<FileListBean>

    /**
     * 删除文件
     */
    @POST(ApiConst.DELETE_FILE)
    fun deleteFile(@Body body: RequestBody): Observable<String>

    /**
     * 修改打印文件设置
     */
    @POST(ApiConst.MODIFY_JOB_TYPE)
    fun modifyJobType(@Body body: RequestBody): Observable<JSONObject>
}
