/*
 * Holds the "ConsumeList" JSON array read by Gson; the list itself may be null.
 */
package com.alnenex.module.mine.entity

import com.google.gson.annotations.SerializedName

data class ConsumeListBean(
    @SerializedName("ConsumeList")
    var consumeList: List<ConsumeRecordBean>?
)
