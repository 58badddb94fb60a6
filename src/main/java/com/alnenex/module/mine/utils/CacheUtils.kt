/*
 * Stores small values in shared preferences and hands out the auth service from the router.
 * Preference keys are built from the app cache directory path. The image signature saved here is
 * read back by loadImage, so Glide can either reuse cached images or treat the image as new.
 */
package com.alnenex.module.mine.utils

import com.alnenex.lib.router.RouterManager
import com.alnenex.module.auth._exports.provider.IAuthService

import indi.liyi.bullet.utils.util.BulletUtil
import indi.liyi.bullet.utils.util.SPUtil

import java.io.File

class CacheUtils {
    companion object {
        /**
         * Read once when the companion object is first used, so BulletUtil's app must already be
         * set by then.
         */
        private val CACHE_ROOT_PATH: String = "${BulletUtil.getApp().cacheDir.absolutePath}"
        private var CACHE_NAME: String = "alnenex"
        /**
         * Keys are fixed once from the app cache directory, such as <cacheDir>/alnenex/map, and
         * serve as preference keys.
         */
        private val CACHE_PATH: String = "$CACHE_ROOT_PATH${File.separator}$CACHE_NAME"
        private val KEY_MAP: String = "${CACHE_PATH}${File.separator}map"
        private val KEY_GLIDE_SIGN: String = "${CACHE_PATH}${File.separator}glide_signature"

        /**
         * Looks up the IAuthService implementation through RouterManager on every call; nothing is
         * cached here.
         */
        fun accessToAuthService(): IAuthService = RouterManager.accessToService(IAuthService::class.java)

        /**
         * Removes only the map key; the saved Glide signature stays.
         */
        fun clearCache() {
            SPUtil.getInstance(BulletUtil.getApp()).applyRemove(KEY_MAP)
        }

        fun saveSignature(signature: Long) {
            SPUtil.getInstance(BulletUtil.getApp()).applyPut(KEY_GLIDE_SIGN, signature)
        }

        /**
         * With nothing saved, returns the current time, so two calls a millisecond apart give
         * different values; the stored value is cast to Long.
         */
        fun getSignature(): Long {
            return SPUtil.getInstance(BulletUtil.getApp())
                    .get(KEY_GLIDE_SIGN, System.currentTimeMillis()) as Long
        }
    }
}
