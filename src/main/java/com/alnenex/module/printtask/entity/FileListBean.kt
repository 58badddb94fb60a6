/*
 * Wrapper that both list endpoints decode into; each list stays null when its JSON key is absent.
 */
package com.alnenex.module.printtask.entity

import com.google.gson.annotations.SerializedName

data class FileListBean(
        @SerializedName("PrintFileList")
        var printFileList: MutableList<FileInfoBean>? = null,
        @SerializedName("MyDocumentsList")
        var documentList: MutableList<FileInfoBean>? = null
)
