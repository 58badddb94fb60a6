package com.alnenex.lib.http

import indi.liyi.bullet.retrofit.listener.OnProgressListener
import indi.liyi.bullet.retrofit.request.ProgressRequestBody
import indi.liyi.bullet.utils.util.GsonUtil

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import java.io.File

/**
 * Builds request parameters and bodies.
 */
object ApiReqCreator {

    /**
     * A new empty map for each request, which its caller fills.
     */
    fun getParamMap(): MutableMap<String, String> = hashMapOf()

    fun createJsonBody(params: Map<String, String>): RequestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.objToString(params))

    /**
     * The params go as text parts and the file as part partName, reporting upload progress to listener.
     */
    fun createUploadFileBody(params: Map<String, String>, partName: String, file: File, listener: OnProgressListener): MultipartBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        for ((key, value) in params) {
            builder.addFormDataPart(key, value)
        }
        val fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        return builder.addFormDataPart(partName, file.name, ProgressRequestBody(fileBody, listener)).build()
    }
}
