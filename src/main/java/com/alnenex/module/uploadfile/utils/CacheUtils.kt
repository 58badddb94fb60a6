/*
 * Looks up the authentication service through the router from a companion function, so callers
 * need no instance; nothing is stored here.
 */
package com.alnenex.module.uploadfile.utils

import com.alnenex.lib.router.RouterManager
import com.alnenex.module.auth._exports.provider.IAuthService

/**
 * 本地缓存帮助类
 */
class CacheUtils {
    companion object {
        /**
         * 访问认证服务
         */
        fun accessToAuthService(): IAuthService {
            return RouterManager.accessToService(IAuthService::class.java)
        }
    }
}
