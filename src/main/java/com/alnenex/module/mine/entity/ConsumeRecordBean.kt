/*
 * One consume record, mapping the DealTime, DealPoint and DealType keys to nullable strings that
 * default to null.
 */
package com.alnenex.module.mine.entity

import com.google.gson.annotations.SerializedName

data class ConsumeRecordBean(
    @SerializedName("DealTime")
    var time: String? = null,
    @SerializedName("DealPoint")
    var point: String? = null,
    @SerializedName("DealType")
    var type: String? = null
)
