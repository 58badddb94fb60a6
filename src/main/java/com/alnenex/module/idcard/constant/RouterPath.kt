/*
 * Route path constants for the ID card module, each one built on top of the module and page
 * prefixes.
 */
package com.alnenex.module.idcard.constant

/** 身份证模块，相关路由 */
class RouterPath {

    companion object {

        /** 构建一个组件名字 */
        const val IDCARD_PREFIX = "/alnenex_idcard"

        /** 页面前缀*/
        const val IDCARD_PAGE_PREFIX = "$IDCARD_PREFIX/page"


        /**
         *  身份证拍摄页面
         */
        const val PAGE_IDCARD = "$IDCARD_PAGE_PREFIX/IdCardActivity"
    }
}
