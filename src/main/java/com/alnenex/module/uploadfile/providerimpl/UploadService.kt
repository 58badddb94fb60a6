/*
 * Exposes file uploading as an ARouter service at the upload provider path, so other modules can
 * reach it through IUploadService. Each call is passed on unchanged to CloudApiClient, together
 * with its progress listener and result callback.
 */
package com.alnenex.module.uploadfile.providerimpl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.http.ApiCallback
import com.alnenex.module.uploadfile._exports.provider.IUploadService
import com.alnenex.module.uploadfile._exports.provider.UploadProviderPath
import com.alnenex.module.uploadfile.cloudapi.CloudApiClient
import indi.liyi.bullet.retrofit.listener.OnProgressListener
import java.io.File
import org.json.JSONObject

/**
 * @File: UploadService
 * @Project: alnenex_android
 * @Description: 上传文件ARouter提供者实现类
 */
@Route(path = UploadProviderPath.PROVIDER_UPLOAD)
class UploadService : IUploadService {

    /**
     * No setup is done when the router initialises this provider.
     */
    override fun init(context: Context?) {

    }

    override fun uploadFile(jobType: Int, file: File, progressCallback: OnProgressListener, apiCallback: ApiCallback<JSONObject>) {
        CloudApiClient.uploadFile(jobType,file,progressCallback,apiCallback)
    }
}
