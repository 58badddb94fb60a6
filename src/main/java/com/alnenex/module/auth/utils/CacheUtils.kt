/*
 * Persists the logged-in user as JSON in shared preferences under a single key and reads it back,
 * and getToken takes the token from that stored record. Once clearUserInfo removes the key,
 * getUserInfo and getToken return null.
 */
package com.alnenex.module.auth.utils

import com.alnenex.module.auth._exports.bean.UserInfoBean

import indi.liyi.bullet.utils.util.BulletUtil
import indi.liyi.bullet.utils.util.EmptyUtil
import indi.liyi.bullet.utils.util.GsonUtil
import indi.liyi.bullet.utils.util.SPUtil

import java.io.File

class CacheUtils private constructor() {
    companion object {
        private var CACHE_NAME = "alnenex-auth"
        private val CACHE_ROOT_PATH = BulletUtil.getApp().cacheDir.absolutePath
        private val CACHE_PATH = CACHE_ROOT_PATH + File.separator + CACHE_NAME

        /**
         * The key is built from the cache directory path, but here it is used only as a
         * preferences key.
         */
        private val KEY_USER = CACHE_PATH + File.separator + "user"

        fun getToken(): String? {
            val userInfo = getUserInfo()
            return if (userInfo != null && !EmptyUtil.isEmpty(userInfo.token)) userInfo.token else null
        }

        fun getUserInfo(): UserInfoBean? {
            // A missing key reads as an empty string, which maps to null instead of being parsed.
            val json = SPUtil.getInstance(BulletUtil.getApp().applicationContext).get(KEY_USER, "") as String
            return if (EmptyUtil.isEmpty(json)) null else GsonUtil.stringToBean(json, UserInfoBean::class.java)
        }

        fun saveUserInfo(info: UserInfoBean?) {
            SPUtil.getInstance(BulletUtil.getApp()).put(KEY_USER, if (info != null) GsonUtil.objToString(info) else null)
        }

        fun clearUserInfo() {
            SPUtil.getInstance(BulletUtil.getApp()).applyRemove(KEY_USER)
        }
    }
}
