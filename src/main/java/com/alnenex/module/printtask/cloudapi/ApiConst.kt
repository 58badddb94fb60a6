/*
 * Holds the https scheme placed before thumbnail paths and the endpoint names used in ApiService's
 * Retrofit annotations; they must stay const to be allowed inside annotations.
 */
package com.alnenex.module.printtask.cloudapi

class ApiConst {
    companion object {

        const val HTTP = "https://"

        /**
         * 获取打印文件列表
         */
        const val GET_PRINTFILE_LIST = "APPGetPrintFileList"

        /**
         * 获取“我的文件”列表
         */
        const val GET_DOCUMENT_LIST = "APPGetMyDocumentsList"

        /**
         * 删除文件
         */
        const val DELETE_FILE = "APPUserDeletePrintJob"

        /**
         * 修改打印文件的打印属性
         */
        const val MODIFY_JOB_TYPE = "APPChangeJobType"
    }
}
