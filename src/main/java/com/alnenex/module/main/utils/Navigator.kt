/*
 * Extension functions that send each screen to its next page by router path, some adding extras or
 * transitions before the route is followed. The splash and guide screens lead to the main page,
 * while the main page fans out to the profile, web, upload, task list, map and ID card pages.
 */
package com.alnenex.module.main.utils

import android.content.Context
import com.alnenex.lib.router.RouterManager
import com.alnenex.lib.router.navigate
import com.alnenex.lib.router.navigateByGreen
import com.alnenex.module.main.dialog.UploadFileDialog
import com.alnenex.module.main.ui.GuideActivity
import com.alnenex.module.main.ui.MainActivity
import com.alnenex.module.main.ui.SplashActivity

/**
 * 跳转导航
 */


/**
 * 跳转到引导页
 */
fun SplashActivity.navigateToGuide() {
    // Splash routes set a fade-in and fade-out on the built card explicitly before navigating.
    val postCard =
        RouterManager.build("/alnenex_main/page/GuideActivity")
            .withTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    postCard.navigateByGreen(this)
}

/**
 * 跳转到主页
 */
fun SplashActivity.navigateToMain() {
    val postCard =
        RouterManager.build("/alnenex_main/page/MainActivity")
            .withTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    postCard.navigateByGreen(this)
}

/**
 * 跳转到主页
 */
fun GuideActivity.navigateToMain() {
   RouterManager.navigateByGreenTo(this,"/alnenex_main/page/MainActivity")
}

/**
 * 跳转到登录页
 */
fun Context.navigateToLogin() {
    // Declared on Context so any screen can open the login page.
    RouterManager.navigateTo(this,"/alnenex_auth/page/LoginActivity")
}

/**
 * 跳转到个人信息页
 */
fun MainActivity.navigateToMine() {
    RouterManager.navigateByGreenTo(this,"/alnenex_mine/page/MyProfileActivity")
}

/**
 * 跳转到通用web页
 */
fun MainActivity.navigateToWeb(url: String) {
    // The url argument is attached unchanged under the key "url".
    val postCard =
        RouterManager.buildWithTransition("/alnenex_task/page/WebActivity")
            .withString("url", url)
    postCard.navigateByGreen(this)
}

/**
 * 跳转到上传文件
 */
fun MainActivity.navigateToUpload() {
    RouterManager.navigateTo(this,"/alnenex_upload/page/UploadFileActivity")
}


/**
 * 跳转到文件列表函数
 * 设置参数用 (参数名,参数)
 */
fun MainActivity.navigateToTask() {
    // Builds the same card as the dialog variant below, with a fixed title extra, and follows it
    // with navigate.
    val postCard =
        RouterManager.buildWithTransition("/alnenex_task/page/FileListActivity")
            .withString("title", "待打印任务")
    postCard.navigate(this)
}

/**
 * 跳转到文件列表函数
 */
fun UploadFileDialog.navigateToTask(context: Context) {
    // The card is followed from the passed context rather than from the dialog.
    val postCard =
        RouterManager.buildWithTransition("/alnenex_task/page/FileListActivity")
            .withString("title", "待打印任务")
    postCard.navigate(context)
}

/**
 * 跳转到地图页
 */
fun MainActivity.navigateToMap() {
    RouterManager.navigateTo(this,"/alnenex_map/page/MapActivity")
}

/**
 * 跳转到身份证页
 */
fun MainActivity.navigateToIdCard() {
    RouterManager.navigateTo(this,"/alnenex_idcard/page/IdCardActivity")
}
