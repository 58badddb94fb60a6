/*
 * Turns a guide's JSON, an array of arrays of type/text rows, into one list of rows per
 * sub-heading.
 */
package com.alnenex.module.mine.utils

import com.alnenex.module.mine.entity.UserGuideDetailBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GetGuideUtil {

    /**
     * 解析某一类指引的详情：每个子标题对应一组详情
     */
    fun readJson(json: String): List<List<UserGuideDetailBean>> =
            Gson().fromJson(json, object : TypeToken<ArrayList<ArrayList<UserGuideDetailBean>>>() {}.type)
}
