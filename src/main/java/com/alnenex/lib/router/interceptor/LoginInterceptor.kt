/*
 * Blocks navigation to routes flagged as needing login while the user is logged out, asking the
 * auth service for the login state; other routes continue unchanged.
 */
package com.alnenex.lib.router.interceptor

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alnenex.lib.router.RouterConsts
import com.alnenex.lib.router.RouterManager
import com.alnenex.module.auth._exports.provider.IAuthService

/**
 * 登录拦截器  prioity 为优先级，越大优先级越高，优先级高的优先处理
 */
@Interceptor(name = "loginChecker", priority = 1)
class LoginInterceptor : IInterceptor {

  override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
    postcard ?: throw NullPointerException()
    // Example: a route with extra -1 while logged out is interrupted, which hands off to
    // LoginNavigationCallback when navigate was used; a route with extra 0 continues.
    if (postcard.extra == RouterConsts.EXTRA_NEED_LOGIN) {
      if (RouterManager.accessToService(IAuthService::class.java).isLogin()) {
        callback?.onContinue(postcard)
      } else {
        callback?.onInterrupt(null)
      }
    } else {
      callback?.onContinue(postcard)
    }
  }

  override fun init(context: Context?) {
  }

}
