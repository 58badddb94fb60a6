/*
 * Gates SetPasswordActivity.checkPermissions behind both location permissions. The first extension
 * runs it at once when both are held, or else asks the system for them. The activity must forward
 * its permission results to the second extension, which runs checkPermissions on a grant and
 * otherwise picks neverAskPermissions or refusePermissions.
 */
@file:JvmName("SetPasswordActivityPermissionsDispatcher")

package com.alnenex.module.auth.ui

import android.support.v4.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private const val REQUEST_CHECKPERMISSIONS = 1

/**
 * Both must be granted, and the same array is used for the check, the request and the rationale
 * test.
 */
private val PERMISSION_CHECKPERMISSIONS = arrayOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")

fun SetPasswordActivity.checkPermissionsWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKPERMISSIONS)) {
        checkPermissions()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_CHECKPERMISSIONS, REQUEST_CHECKPERMISSIONS)
    }
}

fun SetPasswordActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when(requestCode) {
        REQUEST_CHECKPERMISSIONS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkPermissions()
            } else {
                // After a denial, a false rationale flag means the user chose not to be asked
                // again, so neverAskPermissions runs; otherwise it is a plain refusal.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CHECKPERMISSIONS)) {
                    neverAskPermissions()
                } else {
                    refusePermissions()
                }
            }
        }
    }
}
