package com.alnenex.module.auth.constant

/**
 * 依赖注入，路由路径
 */
class RouterPath {

    /**
     * Every page path is built on AUTH_PREFIX, so changing it moves all routes; PAGE_LOGIN
     * resolves to "/alnenex_auth/page/LoginActivity".
     */
    companion object {

        /**
         *  auth前缀
         */
        const val AUTH_PREFIX = "/alnenex_auth"

        /**
         *  auth模块page,页面前缀
         */
        private const val AUTH_PAGE_PREFIX = "$AUTH_PREFIX/page"

        /**
         *  登录
         */
        const val PAGE_LOGIN = "$AUTH_PAGE_PREFIX/LoginActivity"

        /**
         *  设置新密码
         */
        const val PAGE_SET_PASSWORD = "$AUTH_PAGE_PREFIX/SetPasswordActivity"

        /**
         *  获取验证码
         */
        const val PAGE_GET_VERIFICATION_CODE = "$AUTH_PAGE_PREFIX/GetVerificationCodeActivity"

        /**
         *  完善信息
         */
        const val PAGE_PERFECT_INFO = "$AUTH_PAGE_PREFIX/PerfectInfoActivity"

        /**
         *  绑定微信
         */
        const val PAGE_BIND_WX = "$AUTH_PAGE_PREFIX/BindWxActivity"
    }

}
