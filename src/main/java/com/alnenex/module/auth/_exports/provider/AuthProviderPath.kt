/*
 * Holds the auth provider's route path, built from a private prefix into
 * "/alnenex_auth/provider/auth".
 */
package com.alnenex.module.auth._exports.provider

/**
 * 定义该模块的provider的路由路径
 */
class AuthProviderPath {
    companion object {
        private const val AUTH_PROVIDER_PREFIX = "/alnenex_auth/provider"
        const val PROVIDER_AUTH = "$AUTH_PROVIDER_PREFIX/auth"
    }
}
