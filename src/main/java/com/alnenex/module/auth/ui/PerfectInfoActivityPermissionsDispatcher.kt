/*
 * Routes this activity's location-permission request. checkPermissionsWithPermissionCheck runs
 * checkPermissions at once when both permissions are held, and otherwise requests them under code
 * 0. onRequestPermissionsResult, called from the activity's override, maps the outcome back to the
 * annotated methods.
 */
@file:JvmName("PerfectInfoActivityPermissionsDispatcher")

package com.alnenex.module.auth.ui

import android.Manifest
import android.support.v4.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private const val REQUEST_CHECKPERMISSIONS = 0

private val PERMISSION_CHECKPERMISSIONS = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

fun PerfectInfoActivity.checkPermissionsWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKPERMISSIONS)) {
    checkPermissions()
  } else {
    ActivityCompat.requestPermissions(this, PERMISSION_CHECKPERMISSIONS, REQUEST_CHECKPERMISSIONS)
  }
}

fun PerfectInfoActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  // Other request codes are ignored.
  when (requestCode) {
    REQUEST_CHECKPERMISSIONS -> {
      // Goes ahead only if every grant result is granted.
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        checkPermissions()
      } else {
        // A denial where no rationale would be shown is treated as never ask again; otherwise it
        // is a plain refusal.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONS)) {
          neverAskPermissions()
        } else {
          refusePermissions()
        }
      }
    }
  }
}
