/*
 * Uploads one file. Two tokens and the job type become form fields, and ApiReqCreator packs them
 * with the file under part name "upload0" into a multipart body that reports progress. ApiClient
 * then runs the request and reports to the callback.
 */
package com.alnenex.module.uploadfile.cloudapi

import com.alnenex.lib.http.ApiCallback
import com.alnenex.lib.http.ApiClient
import com.alnenex.lib.http.ApiReqCreator
import com.alnenex.module.uploadfile.utils.CacheUtils
import indi.liyi.bullet.retrofit.CallServer
import indi.liyi.bullet.retrofit.listener.OnProgressListener
import org.json.JSONObject
import java.io.File

class CloudApiClient {

    companion object {
        private val apiService = CallServer.getInstance().createService(ApiService::class.java)

        fun uploadFile(jobType: Int, file: File, progressCallback: OnProgressListener, apiCallback: ApiCallback<JSONObject>) {
            val reqParams = HashMap<String, String>()
            reqParams["access_token"] = ApiReqCreator.getParamMap()["access_token"].toString()
            // The !! throws if no auth token is cached, before any request is built.
            reqParams["auth_token"] = CacheUtils.accessToAuthService().getToken()!!
            reqParams["JobType"] = jobType.toString()
            ApiClient.sendRequest(apiService.uploadFile(ApiReqCreator.createUploadFileBody(reqParams, "upload0", file, progressCallback)), apiCallback)
        }

    }
}
