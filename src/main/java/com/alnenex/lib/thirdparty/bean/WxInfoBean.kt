package com.alnenex.lib.thirdparty.bean

import com.google.gson.annotations.SerializedName

/**
 * WeChat profile from the sign-in map of ThirdLoginHelper.auth.
 */
data class WxInfoBean(
        @SerializedName("unionid")
        var unionid: String,
        @SerializedName("name")
        var nickname: String,
        @SerializedName("gender")
        var sex: String,
        @SerializedName("iconurl")
        var avatar: String
)
