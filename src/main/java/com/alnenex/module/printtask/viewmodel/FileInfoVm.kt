/*
 * Sends a job-type change for a pin code through CloudApiClient and reports the outcome in
 * modifyResult, true on success and false on failure, so an observing screen only has to react to
 * a single boolean.
 */
package com.alnenex.module.printtask.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.alnenex.lib.common.base.BaseViewModel
import com.alnenex.lib.common.utils.ToastUtils
import com.alnenex.lib.http.ApiCallback
import com.alnenex.module.printtask.cloudapi.CloudApiClient
import indi.liyi.bullet.retrofit.exception.HttpFailure
import org.json.JSONObject

class FileInfoVm(application: Application) : BaseViewModel(application) {

    val modifyResult = MutableLiveData<Boolean>()

    fun modifyJobType(pinCode: String) {
        CloudApiClient.modifyJobType(pinCode, object : ApiCallback<JSONObject> {

            override fun onSuccess(tag: Any?, data: JSONObject) {
                modifyResult.value = true
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                // On failure the HttpFailure's full error text is also toasted; setting value
                // requires this callback to run on the main thread.
                modifyResult.value = false
                ToastUtils.show(getApplication(),failure?.getFullError(getApplication()))
            }

        })
    }
}
