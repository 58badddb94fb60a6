/*
 * Postcard extensions used by RouterManager: one shared slide transition, and two launches that
 * differ in whether interceptors run.
 */
@file:JvmName("RouterManagerKt")

package com.alnenex.lib.router

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alnenex.lib.common.R
import com.alnenex.lib.router.interceptor.LoginNavigationCallback

fun Postcard.withDefaultTransition() =
  this.withTransition(R.anim.hpcommon_activity_right_in, R.anim.hpcommon_activity_left_out)

/**
 * If an interceptor interrupts, this callback opens the login page.
 */
fun Postcard.navigate(context: Context) {
  this.navigation(context, LoginNavigationCallback(context))
}

fun Postcard.navigateByGreen(context: Context) {
  this.greenChannel().navigation(context)
}
