/*
 * Declares the Retrofit upload call: it posts a multipart body and emits the JSON reply as an
 * Observable.
 */
package com.alnenex.module.uploadfile.cloudapi

import io.reactivex.Observable
import okhttp3.MultipartBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST(ApiConst.UPLOAD_FILE)
    fun uploadFile(@Body body: MultipartBody): Observable<JSONObject>

}
