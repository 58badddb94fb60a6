/*
 * Gson maps DealTime, DealPoint and PayMethod into one recharge record; PayMethod defaults to
 * null.
 */
package com.alnenex.module.mine.entity

import com.google.gson.annotations.SerializedName

data class RechargeRecordBean(
        @SerializedName("DealTime")
        var time: String,
        @SerializedName("DealPoint")
        var point: String,
        @SerializedName("PayMethod")
        var paymethod: String? = null
)
