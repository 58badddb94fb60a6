package com.alnenex.module.mine.entity

/**
 * 指引详情的一行
 * @param type 0 为文字，否则 text 为图片资源名
 * @param text 文字或图片资源名
 */
data class UserGuideDetailBean(
        var type: Int = 0,
        var text: String = ""
)
