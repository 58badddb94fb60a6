/*
 * Reads the file paths of JPEG and PNG images from external media storage, newest first, and
 * returns at most the requested number of them.
 */
package com.alnenex.module.uploadfile.utils

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore

object ImageUtils {

    /**
     * 获取最近照片
     */
    fun getRecentPictures(context: Context, count: Int): MutableList<String> {
        val list = mutableListOf<String>()
        var cursor: Cursor? = null
        try {
            // Sorting by _ID descending puts the most recently added images first, and the
            // selection accepts either MIME type.
            cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA),
                MediaStore.Images.Media.MIME_TYPE + "=? OR " + MediaStore.Images.Media.MIME_TYPE + "=?",
                arrayOf("image/jpeg", "image/png"),
                MediaStore.Images.Media._ID + " DESC"
            )
            // A null cursor makes the !! throw, which the catch absorbs, so the result is then
            // empty.
            while (cursor!!.moveToNext()) {
                val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                list.add(path)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing in finally releases the cursor even when reading fails partway.
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }

        val resultList = mutableListOf<String>()
        // Example: with 10 paths and count 3, the first three (newest) are returned; with 2 paths,
        // the full list itself is returned; a count of zero or below yields an empty list.
        return when {
            list.size <= 0 -> resultList
            list.size <= count -> list
            else -> {
                //截取最近图片
                for (i in 0 until count) {
                    resultList.add(list[i])
                }
                resultList
            }
        }
    }
}
