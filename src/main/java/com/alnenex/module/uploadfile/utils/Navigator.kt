/*
 * Adds an extension on the upload screen that opens the print-task file list page through the
 * router, passing its title.
 */
package com.alnenex.module.uploadfile.utils

import com.alnenex.lib.router.RouterManager
import com.alnenex.lib.router.navigateByGreen
import com.alnenex.module.uploadfile.ui.UploadFileActivity

/**
 * 跳转到文件列表（打印任务列表）
 */
fun UploadFileActivity.navigateToFileList() {
    RouterManager.buildWithTransition("/alnenex_task/page/FileListActivity").withString("title", "待打印任务")
        .navigateByGreen(this)
}
