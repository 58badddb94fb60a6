/*
 * Navigation callback that reacts only to interruption, sending the user to the login page with
 * the context it was given; found, arrival and lost do nothing.
 */
package com.alnenex.lib.router.interceptor

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alnenex.module.auth._exports.navigator.AuthNavigator

class LoginNavigationCallback(private val mContext: Context) : NavigationCallback {

  override fun onFound(postcard: Postcard?) {

  }

  override fun onArrival(postcard: Postcard?) {

  }

  override fun onInterrupt(postcard: Postcard?) {
    AuthNavigator.navigateToLogin(mContext)
  }

  override fun onLost(postcard: Postcard?) {
  }
}
