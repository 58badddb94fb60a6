/*
 * Provides a companion-object helper that opens the FileListActivity route from any Context using
 * a literal router path.
 */
package com.alnenex.module.uploadfile._exports.navigator

import android.content.Context
import com.alnenex.lib.router.RouterManager

class UploadNavigator {
    companion object {
        fun navigateToFileList(context: Context) {
            RouterManager.navigateByGreenTo(context, "/alnenex_task/page/FileListActivity")
        }
    }
}
