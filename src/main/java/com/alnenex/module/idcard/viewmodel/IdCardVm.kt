/*
 * Holds the result of uploading a combined ID-card image. The upload runs through the upload
 * service reached by RouterManager, and the outcome is published as a Boolean for the page to
 * observe.
 */
package com.alnenex.module.idcard.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.alnenex.lib.common.base.BaseViewModel
import com.alnenex.lib.http.ApiCallback
import com.alnenex.lib.router.RouterManager
import com.alnenex.module.uploadfile._exports.provider.IUploadService
import indi.liyi.bullet.retrofit.exception.HttpFailure
import indi.liyi.bullet.retrofit.listener.OnProgressListener
import org.json.JSONObject
import java.io.File

/**
 * Lives as long as the page's ViewModel scope, so an upload started here still reports after a
 * rotation.
 */
class IdCardVm(application: Application) : BaseViewModel(application) {

    //上传结果
    val uploadResult = MutableLiveData<Boolean>()

    /**
     * 以一次性打印任务上传拼接好的身份证图片
     */
    fun uploadIdCard(file: File, progressListener: OnProgressListener) {
        RouterManager.accessToService(IUploadService::class.java).uploadFile(1, file, progressListener, object : ApiCallback<JSONObject> {
            override fun onSuccess(tag: Any?, data: JSONObject) {
                // setValue is used rather than postValue, which relies on ApiCallback running on
                // the main thread.
                uploadResult.value = true
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                // The failure details are dropped, so observers see only false.
                uploadResult.value = false
            }
        })
    }
}
