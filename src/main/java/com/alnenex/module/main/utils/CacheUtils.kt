/*
 * Wraps shared-preferences access to the first-launch flag and looks up the auth service through
 * the router.
 */
package com.alnenex.module.main.utils

import com.alnenex.lib.router.RouterManager
import com.alnenex.module.auth._exports.provider.IAuthService

import indi.liyi.bullet.utils.util.BulletUtil
import indi.liyi.bullet.utils.util.SPUtil

import java.io.File

/**
 * SP管理类
 */
class CacheUtils {

    /**
     * These fields are computed when the companion first loads, so BulletUtil.getApp() must
     * already return the app before any member is used.
     */
    companion object {
        //缓存名字
        private val CACHE_NAME = "alnenex"
        //缓存路径
        private val CACHE_ROOT_PATH =  BulletUtil.getApp().cacheDir.absolutePath

        /**
         * The key is built from the cache directory path, but it serves only as a preference key;
         * nothing here writes to that path.
         */
        private val CACHE_PATH =  CACHE_ROOT_PATH + File.separator + CACHE_NAME
        //SP的key
        private val KEY_IS_FIRST_OPEN = CACHE_PATH + File.separator + "isFirstOpen"


        /**
         * 保存是否为第一次启动
         */
        fun saveIsFirstOpen(isFirst: Boolean) {
            SPUtil.getInstance(BulletUtil.getApp())
                .put(KEY_IS_FIRST_OPEN, isFirst)
        }

        /**
         * 是否为第一次启动
         */
        fun isFirstOpen(): Boolean {
            // This returns true until saveIsFirstOpen has stored a value.
            return SPUtil.getInstance(BulletUtil.getApp().applicationContext)
                .get(KEY_IS_FIRST_OPEN, true) as Boolean
        }


        /**
         * 授权service
         */
        fun accessToAuth(): IAuthService {
            // Each call asks the router for the IAuthService implementation again; nothing is
            // cached here.
            return RouterManager.accessToService(IAuthService::class.java)
        }

    }
}
