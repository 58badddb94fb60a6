/*
 * Carries an order's payment parameters read from JSON, each a non-null string bound to its exact
 * key by Gson.
 */
package com.alnenex.module.mine.entity

import com.google.gson.annotations.SerializedName

/**
 * The key "package" is a Kotlin hard keyword, so its field is named pkg; all other fields keep
 * their key names unchanged.
 */
data class OrderInfoBean (
    @SerializedName("appid")
    var appid:String,
    @SerializedName("partnerid")
    var partnerid:String,
    @SerializedName("prepayid")
    var prepayid:String,
    @SerializedName("package")
    var pkg:String,
    @SerializedName("noncestr")
    var noncestr:String,
    @SerializedName("timestamp")
    var timestamp:String,
    @SerializedName("sign")
    var sign:String,

    @SerializedName("out_trade_no")
    var out_trade_no:String,
    @SerializedName("signStr")
    var signStr:String,
    @SerializedName("encodeStr")
    var encodeStr:String,
    @SerializedName("tradenumber")
    var tradenumber:String
)
