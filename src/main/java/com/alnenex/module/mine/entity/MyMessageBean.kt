/*
 * One message, mapping the "MsgContent" and "DealTime" JSON keys to non-null strings.
 */
package com.alnenex.module.mine.entity

import com.google.gson.annotations.SerializedName

data class MyMessageBean(
    @SerializedName("MsgContent")
    var content: String,
    @SerializedName("DealTime")
    var time: String
)
