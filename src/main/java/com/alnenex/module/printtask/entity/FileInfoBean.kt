/*
 * Models one file record that Gson fills from JSON keys such as "FileName" and "PIN";
 * FileListAdapter shows its name, pin, upload time and thumbnail.
 */
package com.alnenex.module.printtask.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson can use; pages and
 * job type then stay 1 and paper "A4" when those keys are absent.
 */
data class FileInfoBean(
        @SerializedName("FileName")
        var fileName: String? = null,
        @SerializedName("UploadTime")
        var uploadTime: String? = null,
        @SerializedName("Pages")
        var pages: Int = 1,
        //打印模式
        @SerializedName("JobType")
        var jobType: Int = 1,
        //纸张类型
        @SerializedName("PaperType")
        var paperType: String = "A4",
        //付款状态
        @SerializedName("Payment")
        var payment: Int? = null,
        //打印号
        @SerializedName("PIN")
        var pinCode: String? = null,
        //文件路径
        @SerializedName("FilePath")
        var filePath: String? = null,
        //略缩图路径
        @SerializedName("ThumbnailPath")
        var thumbnail: String? = null,
        //任务状态
        @SerializedName("JobStatus")
        var jobStatus: String? = null
)
