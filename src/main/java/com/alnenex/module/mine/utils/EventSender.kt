package com.alnenex.module.mine.utils

import com.alnenex.module.mine.ui.ModifyNameActivity

import indi.liyi.bullet.utils.util.Event
import indi.liyi.bullet.utils.util.EventBusUtil

/**
 * Receivers must match these event names exactly; name and email use separate names.
 */
fun ModifyNameActivity.postNameToUserInfo(name: String) {
    EventBusUtil.post(Event("From_ModifyName_To_UserInfo", name))
}

fun ModifyNameActivity.postEmailToUserInfo(email: String) {
    EventBusUtil.post(Event("From_ModifyEmail_To_UserInfo", email))
}
