/*
 * Uploads an avatar image file for a token through CloudApiClient, passing the caller's progress
 * listener straight through, and publishes the resulting URL in uploadAvatarResult. Observers get
 * the URL on success, or null on failure together with a toast showing the error text.
 */
package com.alnenex.module.mine.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.alnenex.lib.common.base.BaseViewModel
import com.alnenex.lib.common.utils.ToastUtils
import com.alnenex.lib.http.ApiCallback
import com.alnenex.module.mine.cloudapi.CloudApiClient
import com.alnenex.module.mine.entity.UploadAvatarResultBean

import indi.liyi.bullet.retrofit.exception.HttpFailure
import indi.liyi.bullet.retrofit.listener.OnProgressListener

import java.io.File

class UserInfoVm(application: Application) : BaseViewModel(application) {

    /**
     * Holds the last upload's URL; each new upload overwrites it whichever way it ends.
     */
    val uploadAvatarResult: MutableLiveData<String> = MutableLiveData()

    fun uploadAvatar(token: String, file: File, progressCallback: OnProgressListener) {
        CloudApiClient.uploadAvatar(token, file, progressCallback, object : ApiCallback<UploadAvatarResultBean> {
            override fun onSuccess(tag: Any?, data: UploadAvatarResultBean) {
                uploadAvatarResult.value = data.url
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                uploadAvatarResult.value = null
                ToastUtils.show(getApplication(),failure?.getFullError(getApplication()))
            }
        })
    }
}
