/*
 * Wraps the "RechargeList" JSON array into a non-null list of recharge records.
 */
package com.alnenex.module.mine.entity

import com.google.gson.annotations.SerializedName

data class RechargeListBean(
    @SerializedName("RechargeList")
    var rechargeList: List<RechargeRecordBean>
)
