/*
 * Opens other screens through RouterManager, with each extension function tied to the activity it
 * launches from. Some pass a path to navigateTo or navigateByGreenTo. Others build a postcard with
 * buildWithTransition, attach string extras, then start it with navigateByGreen or navigation.
 */
package com.alnenex.module.mine.utils

import com.alnenex.lib.router.RouterManager
import com.alnenex.lib.router.navigateByGreen
import com.alnenex.module.mine.constant.RouterPath
import com.alnenex.module.mine.entity.UserGuideDetailBean
import com.alnenex.module.mine.ui.MyProfileActivity
import com.alnenex.module.mine.ui.RechargeActivity
import com.alnenex.module.mine.ui.SettingActivity
import com.alnenex.module.mine.ui.UserGuideActivity
import com.alnenex.module.mine.ui.UserInfoActivity

fun MyProfileActivity.navigateToUpload() {
    // The path is a literal for a page in the upload module rather than a RouterPath constant.
    RouterManager.navigateByGreenTo(this, "/alnenex_upload/page/UploadFileActivity")
}

fun MyProfileActivity.navigateToUserInfo() {
    RouterManager.navigateTo(this, RouterPath.PAGE_USER_INFO)
}

/**
 * The title and the current input value travel as string extras under the keys title and input.
 */
fun UserInfoActivity.navigateToModify(title: String, input: String) {
    val postcard = RouterManager.buildWithTransition(
        RouterPath.PAGE_MODIFY_NAME
    )
        .withString("title", title)
        .withString("input", input)
    postcard.navigateByGreen(this)
}

fun MyProfileActivity.navigateToFileList(title: String) {
    val postcard = RouterManager.buildWithTransition(
        "/alnenex_task/page/FileListActivity"
    )
        .withString("title", title)
    // Started with navigation rather than navigateByGreen, unlike the other postcards here.
    postcard.navigation(this)
}


fun MyProfileActivity.navigateToRecharge() {
    RouterManager.navigateTo(this, RouterPath.PAGE_RECHARGE)
}

/**
 * This opens the same page as navigateToConsumeRecord; only the flag extra differs, recharge here
 * and consume there.
 */
fun RechargeActivity.navigateToRechargeRecord() {
    val postcard = RouterManager.buildWithTransition(
        RouterPath.PAGE_RECHARGE_RECORD
    )
        .withString("flag", "recharge")
    postcard.navigateByGreen(this)
}

fun MyProfileActivity.navigateToConsumeRecord() {
    val postcard = RouterManager.buildWithTransition(
        RouterPath.PAGE_RECHARGE_RECORD
    )
        .withString("flag", "consume")
    postcard.navigateByGreen(this)
}

fun MyProfileActivity.navigateToMyMessage() {
    RouterManager.navigateByGreenTo(this, RouterPath.PAGE_MY_MESSAGE)
}

fun MyProfileActivity.navigateToUserGuide() {
    RouterManager.navigateByGreenTo(this, RouterPath.PAGE_USER_GUIDE)
}

/**
 * Only title and subTitle are attached as extras; detail is not put on the postcard.
 */
fun UserGuideActivity.navigateToUserGuideDetail(
    title: String,
    subTitle: String,
    detail: java.util.ArrayList<UserGuideDetailBean>?
) {
    val postcard = RouterManager.buildWithTransition(
        RouterPath.PAGE_USER_GUIDE_DETAIL
    )
        .withString("title", title)
        .withString("subTitle", subTitle)
    postcard.navigateByGreen(this)
}

/**
 * The same protocol page opens from SettingActivity, and in both cases the caller's type is passed
 * as an extra.
 */
fun RechargeActivity.navigateToProtocol(type: String) {
    val postcard = RouterManager.buildWithTransition(
        RouterPath.PAGE_PROTOCOL
    )
        .withString("type", type)
    postcard.navigateByGreen(this)
}

fun MyProfileActivity.navigateToSetting() {
    RouterManager.navigateByGreenTo(this, RouterPath.PAGE_SETTING)
}

fun SettingActivity.navigateToAboutUs() {
    RouterManager.navigateByGreenTo(this, RouterPath.PAGE_ABOUT_US)
}

fun SettingActivity.navigateToProtocol(type: String) {
    val postcard = RouterManager.buildWithTransition(
        RouterPath.PAGE_PROTOCOL
    )
        .withString("type", type)
    postcard.navigateByGreen(this)

}
