/*
 * Holds the relative endpoint path used by the upload Retrofit service.
 */
package com.alnenex.module.uploadfile.cloudapi

class ApiConst {
    companion object {

        const val UPLOAD_FILE = "APPUserUploadFiles"
    }
}
