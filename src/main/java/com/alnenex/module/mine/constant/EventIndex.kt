/*
 * String keys that tag events from the name and email edit screens to user info.
 */
package com.alnenex.module.mine.constant

class EventIndex {
    companion object {
        const val  EVENT_FROM_MODIFYNAME_TO_USERINFO="From_ModifyName_To_UserInfo"
        const val  EVENT_FROM_MODIFYEMAIL_TO_USERINFO="From_ModifyEmail_To_UserInfo"
    }
}
