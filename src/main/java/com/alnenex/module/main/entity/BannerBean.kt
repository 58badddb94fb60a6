package com.alnenex.module.main.entity

import com.google.gson.annotations.SerializedName

/**
 * BannerBean
 * @param imgPath banner 图片链接
 * @param link banner 跳转链接
 */
data class BannerBean(
        @SerializedName("slide")
        var imgPath: String,
        @SerializedName("link")
        var link: String
)
