/*
 * Gives other modules one call that opens this module's login page, routing RouterPath.PAGE_LOGIN
 * through RouterManager.
 */
package com.alnenex.module.auth._exports.navigator

import android.content.Context

import com.alnenex.lib.router.RouterManager
import com.alnenex.module.auth.constant.RouterPath

/**
 * 该模块的跳转器
 */
class AuthNavigator {
    companion object {
        fun navigateToLogin(context: Context) {
            RouterManager.navigateByGreenTo(context, RouterPath.PAGE_LOGIN)
        }
    }
}
