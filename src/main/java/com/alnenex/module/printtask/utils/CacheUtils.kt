/*
 * Exposes a companion-object accessor that looks up the IAuthService implementation through
 * RouterManager.
 */
package com.alnenex.module.printtask.utils

import com.alnenex.lib.router.RouterManager
import com.alnenex.module.auth._exports.provider.IAuthService

class CacheUtils {

    companion object {

        fun accessToAuthService(): IAuthService {
            return RouterManager.accessToService(IAuthService::class.java)
        }
    }
}
