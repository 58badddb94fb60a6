/*
 * Declares an ARouter provider contract for uploading a file with a job type, reporting progress
 * and the JSONObject result through separate callbacks.
 */
package com.alnenex.module.uploadfile._exports.provider

import com.alibaba.android.arouter.facade.template.IProvider
import com.alnenex.lib.http.ApiCallback
import indi.liyi.bullet.retrofit.listener.OnProgressListener
import java.io.File
import org.json.JSONObject

interface IUploadService : IProvider {
    fun uploadFile(jobType: Int, file: File, progressCallback: OnProgressListener, apiCallback: ApiCallback<JSONObject>)
}
