package com.alnenex.module.auth.entity

import com.google.gson.annotations.SerializedName

/**
 * 修改密码结果实体
 */
data class ModifyPwdResultBean(
        /*
         * 状态
         */
        @SerializedName("ChangeUserPasswordSuccess")
        var state: Boolean = false
)
