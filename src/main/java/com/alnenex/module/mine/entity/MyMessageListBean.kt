/*
 * Wraps the "MessageList" JSON array of message records for Gson parsing.
 */
package com.alnenex.module.mine.entity

import com.google.gson.annotations.SerializedName

data class MyMessageListBean(
    @SerializedName("MessageList")
    var messageList: List<MyMessageBean>
)
