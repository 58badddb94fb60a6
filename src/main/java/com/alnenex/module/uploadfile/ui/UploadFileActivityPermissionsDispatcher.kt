/*
 * Gates showChoosePicDialog on UploadFileActivity behind camera and storage permissions. The check
 * opens the dialog at once when all three are held, and otherwise requests them with code 0. The
 * activity must forward the outcome to the result handler here.
 */
@file:JvmName("UploadFileActivityPermissionsDispatcher")

package com.alnenex.module.uploadfile.ui

import android.support.v4.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private val REQUEST_SHOWCHOOSEPICDIALOG = 0

private val PERMISSION_SHOWCHOOSEPICDIALOG = arrayOf(
    "android.permission.CAMERA",
    "android.permission.WRITE_EXTERNAL_STORAGE",
    "android.permission.READ_EXTERNAL_STORAGE")

fun UploadFileActivity.showChoosePicDialogWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCHOOSEPICDIALOG)) {
        showChoosePicDialog()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_SHOWCHOOSEPICDIALOG, REQUEST_SHOWCHOOSEPICDIALOG)
    }
}

fun UploadFileActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        // All requested permissions must be granted. On a denial, the rationale flag separates a
        // permanent refusal from an ordinary one.
        REQUEST_SHOWCHOOSEPICDIALOG -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            showChoosePicDialog()
        } else {
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWCHOOSEPICDIALOG)) {
                neverAskPermission()
            } else {
                showRefusePermissionHint()
            }
        }
    }
}
