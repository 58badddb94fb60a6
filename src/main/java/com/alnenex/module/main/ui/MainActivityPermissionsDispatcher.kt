/*
 * Gates MainActivity's upload dialog behind both storage permissions. When both are already held,
 * the dialog flow runs at once. Otherwise the intent is stored in a pending request and the system
 * is asked. The result handler grants that request, or shows the never-ask or denied hint, and
 * then clears the pending request.
 */
package com.alnenex.module.main.ui

import android.Manifest
import android.content.Intent
import android.support.v4.app.ActivityCompat

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

internal val REQUEST_SHOWUPLOADDIALOG = 0

internal val PERMISSION_SHOWUPLOADDIALOG = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

/**
 * A single file-level slot, so a second request made before a result arrives replaces the first
 * intent.
 */
private var PENDING_SHOWUPLOADDIALOG: GrantableRequest? = null

fun MainActivity.showUploadDialogWithPermissionCheck(intent: Intent) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWUPLOADDIALOG)) {
        showUploadDialog(intent)
    } else {
        PENDING_SHOWUPLOADDIALOG = MainActivityShowUploadDialogPermissionRequest(this, intent)
        ActivityCompat.requestPermissions(this, PERMISSION_SHOWUPLOADDIALOG, REQUEST_SHOWUPLOADDIALOG)
    }
}

fun MainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SHOWUPLOADDIALOG -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_SHOWUPLOADDIALOG?.grant()
            } else {
                // A denial with no rationale to show is handled as "don't ask again", which sends
                // the user to the settings path.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWUPLOADDIALOG)) {
                    neverAskPermission()
                } else {
                    showRefusePermissionHint()
                }
            }
            // Cleared on every outcome, so a stale intent is never granted later.
            PENDING_SHOWUPLOADDIALOG = null
        }
    }
}
