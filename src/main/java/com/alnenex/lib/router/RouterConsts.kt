/*
 * Holds the route extra flag that marks a route as needing login.
 */
package com.alnenex.lib.router

class RouterConsts {
  /**
   * 路由注解 extra
   */
  companion object {
    /**
     * 是否需要登录
     */
    const val EXTRA_NEED_LOGIN = -1
  }
}
