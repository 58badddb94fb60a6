/*
 * Posts event-bus messages from the bind and set-password screens, each tagged with an EventIndex
 * constant; the bind message carries a string array and the other carries a null payload.
 */
package com.alnenex.module.auth.utils

import com.alnenex.module.auth.constant.EventIndex
import com.alnenex.module.auth.ui.BindWxActivity
import com.alnenex.module.auth.ui.SetPasswordActivity

import indi.liyi.bullet.utils.util.Event
import indi.liyi.bullet.utils.util.EventBusUtil

fun BindWxActivity.postMsgToLogin(array: Array<String>) {
    EventBusUtil.post(Event(EventIndex.EVENT_FROM_BINDWX_TO_LOGIN, array))
}

fun SetPasswordActivity.postMsgToLogin() {
    EventBusUtil.post(Event<Any>(EventIndex.EVENT_FROM_REGISTER_SUCCESS_TO_LOGIN, null))
}
