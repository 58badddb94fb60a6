/*
 * Holds the upload screen's state and sends one file to the cloud API, reporting progress and
 * outcome through LiveData that the screen observes. The job type the caller sets picks the upload
 * kind. Clearing the view model cancels pending requests.
 */
package com.alnenex.module.uploadfile.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.alnenex.lib.common.base.BaseViewModel
import com.alnenex.lib.common.utils.ToastUtils
import com.alnenex.lib.http.ApiCallback
import com.alnenex.lib.http.ApiClient
import com.alnenex.module.uploadfile.cloudapi.CloudApiClient
import indi.liyi.bullet.retrofit.exception.HttpFailure
import indi.liyi.bullet.retrofit.listener.OnProgressListener
import java.io.File
import org.json.JSONObject

class UploadFileVm(application: Application) : BaseViewModel(application) {

    //打印任务类型
    var jobType = MutableLiveData<Int>()

    //上传进度
    var uploadProgress = MutableLiveData<Float>()

    //上传结果
    var uploadState = MutableLiveData<Boolean>()

    //上传文件
    fun uploadFile(file: File) {
        // When no job type has been set, 1 is used.
        val jt = jobType.value ?: 1
        CloudApiClient.uploadFile(jt, file, object : OnProgressListener {
            override fun onProgress(progress: Float, totalSize: Long, tag: Any?) {
                // postValue allows progress to arrive from any thread, while the setValue calls
                // below are only valid on the main thread.
                uploadProgress.postValue(progress)
            }
        }, object : ApiCallback<JSONObject> {
            override fun onSuccess(tag: Any?, data: JSONObject) {
                uploadState.value = true
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                uploadState.value = false
                // Failure code 916 shows a message naming the file as encrypted; any other failure
                // shows the failure's full error text.
                if (failure?.getCode() == 916) {
                    ToastUtils.show(getApplication(), file.name + "已被加密，请解密后重新上传！")
                } else {
                    ToastUtils.show(getApplication(), failure?.getFullError(getApplication()))
                }
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Pending requests are cancelled once this view model is destroyed.
        ApiClient.cancelAll()
    }
}
