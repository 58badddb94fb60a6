/*
 * Wraps the ARouter singleton in static helpers for setup, injection, route building, navigation,
 * service lookup and teardown. initRouter must run before the other helpers, and
 * RouterPinLifeCycle calls both it and destroy. navigateTo passes through interceptors such as the
 * login check, while navigateByGreenTo skips them.
 */
package com.alnenex.lib.router

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

class RouterManager {

  companion object {

    fun initRouter(application: Application) {
      // Only debuggable builds get logging and debug mode, and these are turned on before init so
      // that init already runs with them.
      if (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
        ARouter.openLog()
        ARouter.openDebug()
      }
      ARouter.init(application)
    }

    fun inject(thiz: Any) {
      ARouter.getInstance().inject(thiz)
    }

    /**
     * [path] 注解路由地址，不带过场动画
     */
    fun build(path: String) = ARouter.getInstance().build(path)!!

    /**
     * [path] 注解路由地址，带默认的过场动画
     */
    fun buildWithTransition(path: String) = ARouter.getInstance().build(path).withDefaultTransition()

    /**
     * [path] 注解路由地址，此方法会对 extra 为 [RouterConsts.EXTRA_NEED_LOGIN] 的地址进行登录验证
     */
    fun navigateTo(context: Context, path: String) =
        ARouter.getInstance().build(path).withDefaultTransition().navigate(context)

    /**
     * [path] 注解路由地址，此方法无需登录验证，直接跳转到页面
     */
    fun navigateByGreenTo(context: Context, path: String) =
        ARouter.getInstance().build(path).withDefaultTransition().navigateByGreen(context)

    /**
     * 服务
     */
    fun <T : IProvider> accessToService(clz: Class<T>): T = ARouter.getInstance().navigation(clz)

    fun destroy() {
      ARouter.getInstance().destroy()
    }
  }

}
