/*
 * Extension functions that guard MapActivity.checkPermissions behind the coarse and fine location
 * permissions. If both are already held, checkPermissionsWithPermissionCheck runs it directly;
 * otherwise it requests them with code 0. The activity must forward its own permission result to
 * onRequestPermissionsResult, which routes the answer.
 */
@file:JvmName("MapActivityPermissionsDispatcher")

package com.alnenex.module.map.ui

import android.support.v4.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private val REQUEST_CHECKPERMISSIONS = 0

private val PERMISSION_CHECKPERMISSIONS = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")



fun MapActivity.checkPermissionsWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKPERMISSIONS)) {
        checkPermissions()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_CHECKPERMISSIONS, REQUEST_CHECKPERMISSIONS)
    }
}


fun MapActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHECKPERMISSIONS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkPermissions()
            } else {
                // After a denial, if no rationale can be shown, the user has chosen not to be
                // asked again, so neverAskPermissions runs; otherwise refusePermissions runs.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONS)) {
                    neverAskPermissions()
                } else {
                    refusePermissions()
                }
            }
        }
        else -> {
        }
    }
}
