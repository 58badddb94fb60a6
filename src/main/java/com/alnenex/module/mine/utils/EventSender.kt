/*
 * Posts an edited name or email from ModifyNameActivity over the event bus, each wrapped in an
 * Event tagged with its own EventIndex code.
 */
package com.alnenex.module.mine.utils

import com.alnenex.module.mine.constant.EventIndex
import com.alnenex.module.mine.ui.ModifyNameActivity

import indi.liyi.bullet.utils.util.Event
import indi.liyi.bullet.utils.util.EventBusUtil

fun ModifyNameActivity.postNameToUserInfo(name: String) {
    EventBusUtil.post(Event(EventIndex.EVENT_FROM_MODIFYNAME_TO_USERINFO, name))
}

fun ModifyNameActivity.postEmailToUserInfo(email: String) {
    EventBusUtil.post(Event(EventIndex.EVENT_FROM_MODIFYEMAIL_TO_USERINFO, email))
}
