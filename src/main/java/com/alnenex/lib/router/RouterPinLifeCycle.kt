/*
 * Ties router setup and teardown to the application's create and terminate events through
 * PinLifeCycle.
 */
package com.alnenex.lib.router

import android.app.Application

import indi.liyi.bullet.utils.util.pinlifecycle.PinLifeCycle

class RouterPinLifeCycle(application: Application) : PinLifeCycle(application) {

  override fun onCreate() {
    RouterManager.initRouter(app)
  }

  override fun onTerminate() {
    RouterManager.destroy()
  }

}
