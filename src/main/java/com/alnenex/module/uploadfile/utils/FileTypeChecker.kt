/*
 * Accepts a file by its name's extension alone, ignoring case.
 */
package com.alnenex.module.uploadfile.utils

import java.io.File

object FileTypeChecker {

    //支持打印的文件类型
    private val SUPPORTED_TYPES = arrayOf("doc", "docx", "pdf", "jpg", "jpeg", "png", "ppt", "pptx", "txt", "xls", "xlsx")

    /**
     * For example, report.PDF passes; the file contents are never read.
     */
    fun isSupport(file: File): Boolean = file.extension.lowercase() in SUPPORTED_TYPES
}
