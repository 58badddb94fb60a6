/*
 * Holds file data for a list screen: two loaders fill the shared fileList LiveData from different
 * fields of the FileListBean response, and deleteFile reports its outcome through deleteState.
 * Because both loaders write the same fileList, observers see whichever response arrived last. All
 * requests go through CloudApiClient with callbacks that set LiveData values directly, so those
 * callbacks must arrive on the main thread.
 */
package com.alnenex.module.printtask.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.alnenex.lib.common.base.BaseViewModel
import com.alnenex.lib.common.utils.ToastUtils
import com.alnenex.lib.http.ApiCallback
import com.alnenex.lib.http.ApiClient
import com.alnenex.module.printtask.cloudapi.CloudApiClient
import com.alnenex.module.printtask.entity.FileInfoBean
import com.alnenex.module.printtask.entity.FileListBean
import indi.liyi.bullet.retrofit.exception.HttpFailure

class FileListVm(application: Application) : BaseViewModel(application) {

    var fileList = MutableLiveData<List<FileInfoBean>>()
    var deleteState = MutableLiveData<Boolean>()

    /**
     * 获取打印文件列表
     */
    fun getPrintFileList() {
        CloudApiClient.getPrintFileList(object : ApiCallback<FileListBean> {

            override fun onSuccess(tag: Any?, data: FileListBean) {
                // A missing list becomes an empty list, while a failure posts null, so observers
                // can tell an empty result apart from a failed load.
                fileList.value = data.printFileList ?: ArrayList()
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                fileList.value = null
                ToastUtils.show(getApplication(),failure?.getFullError(getApplication()))
            }

        })
    }

    /**
     * 获取文件列表
     */
    fun getDocumentList() {
        CloudApiClient.getDocumentList(object : ApiCallback<FileListBean> {

            override fun onSuccess(tag: Any?, data: FileListBean) {
                fileList.value = data.documentList ?: ArrayList()
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                fileList.value = null
                ToastUtils.show(getApplication(),failure?.getFullError(getApplication()))
            }

        })
    }


    fun deleteFile(pinCode: String) {
        CloudApiClient.deleteFile(pinCode, object : ApiCallback<String> {

            override fun onSuccess(tag: Any?, data: String) {
                deleteState.value = true
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                // 返回内容不是 JSON 导致解析失败时，视为删除成功
                if (failure!!.message.contains("Use JsonReader.setLenient(true) to accept malformed JSON at line 1 column 1 path $")) {
                    deleteState.value = true;
                }else{
                    // Any other failure sets false and shows the full error text as a toast.
                    deleteState.value = false
                    ToastUtils.show(getApplication(),failure.getFullError(getApplication()))
                }

            }

        })
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels pending requests through ApiClient once the view model is being destroyed.
        ApiClient.cancelAll()
    }

}
