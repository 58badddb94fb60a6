package com.alnenex.module.auth.entity

import com.google.gson.annotations.SerializedName

/**
 * 验证码实体
 */
data class VerificationBean(
        /*
         * 验证码
         */
        @SerializedName("VerifyCode")
        var verifyCode: String? = null
)
