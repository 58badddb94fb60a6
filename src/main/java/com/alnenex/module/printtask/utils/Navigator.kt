/*
 * Adds navigation extensions to the print-task activities, each routing through RouterManager by
 * path: FileListActivity to the file-info page, FileInfoActivity to the web page, and WebActivity
 * to two routes outside this module given as literal path strings.
 */
package com.alnenex.module.printtask.utils

import com.alnenex.lib.router.RouterManager
import com.alnenex.lib.router.navigateByGreen
import com.alnenex.module.printtask.constant.RouterPath
import com.alnenex.module.printtask.ui.FileInfoActivity
import com.alnenex.module.printtask.ui.FileListActivity
import com.alnenex.module.printtask.ui.WebActivity

fun FileListActivity.navigateToFileInfo() {
    RouterManager.navigateByGreenTo(this, RouterPath.PAGE_FILE_INFO)
}

fun FileInfoActivity.navigateToPrint() {
    // Builds the route with a transition and passes a packaged asset HTML page under the "url"
    // string extra.
    RouterManager
            .buildWithTransition(RouterPath.PAGE_WEB)
            .withString("url", "file:///android_asset/web/Howtoprint.html")
            .navigateByGreen(this)
}

fun WebActivity.navigateToGuide() {
    RouterManager.navigateByGreenTo(this, "/alnenex_mine/page/UserGuideActivity")
}

fun WebActivity.navigateToMap() {
    RouterManager.navigateByGreenTo(this, "/alnenex_map/page/MapActivity")
}
