/*
 * Maps a file name to a file-type icon drawable by suffix, checking Word, PDF, image, PowerPoint,
 * text and Excel extensions in that order.
 */
package com.alnenex.lib.common.utils;

import com.alnenex.lib.common.R;

/**
 * 根据文件名匹配文件类型
 */
public class FileTypeUtils {


    /**
     * Matching is case-sensitive, so "REPORT.PDF" matches no branch and gets the picture icon; a
     * null name throws NullPointerException.
     */
    public static int checkFileType(String name) {
        if (name.endsWith(".doc") || name.endsWith(".docx")) {
            return R.drawable.hpcommon_filetype_doc;
        } else if (name.endsWith(".pdf")) {
            return R.drawable.hpcommon_filetype_pdf;
        } else if (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg")) {
            return R.drawable.hpcommon_filetype_pic;
        } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
            return R.drawable.hpcommon_filetype_ppt;
        } else if (name.endsWith(".txt")) {
            return R.drawable.hpcommon_filetype_txt;
        } else if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
            return R.drawable.hpcommon_filetype_xls;
        } else {
            return R.drawable.hpcommon_filetype_pic;
        }
    }

}
