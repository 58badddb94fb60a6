/*
 * Gson result of an avatar upload; ChangeHeadImageUrl may be null.
 */
package com.alnenex.module.mine.entity

import com.google.gson.annotations.SerializedName

data class UploadAvatarResultBean(
        @SerializedName("ChangeHeadImageUrl")
        var url: String?
)
