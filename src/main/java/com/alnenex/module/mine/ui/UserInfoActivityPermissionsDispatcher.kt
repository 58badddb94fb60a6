/*
 * Handles the runtime permissions for UserInfoActivity's avatar chooser. The check opens the
 * dialog when camera and both storage permissions are already held; otherwise it requests all
 * three under one request code. The result handler opens the dialog only if every permission was
 * granted, and otherwise picks one of the two refusal callbacks.
 */
@file:JvmName("UserInfoActivityPermissionsDispatcher")

package com.alnenex.module.mine.ui

import android.support.v4.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private val PERMISSION_SHOWCHOOSEPICDIALOG = arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)

private val REQUEST_SHOWCHOOSEPICDIALOG = 0

fun UserInfoActivity.showChoosePicDialogWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCHOOSEPICDIALOG)) {
        this.showChoosePicDialog()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_SHOWCHOOSEPICDIALOG, REQUEST_SHOWCHOOSEPICDIALOG)
    }
}

fun UserInfoActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SHOWCHOOSEPICDIALOG -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                this.showChoosePicDialog()
            } else {
                // After a refusal, having no rationale to show means the user chose not to be
                // asked again, so the settings route is taken; otherwise only a hint toast is
                // shown.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWCHOOSEPICDIALOG)) {
                    this.neverAskPermission()
                } else {
                    this.showRefusePermissionHint()
                }
            }
        }
    }
}
