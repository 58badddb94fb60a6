/*
 * Holds one upload intent while storage permissions are being requested, and resumes, re-asks or
 * rejects it for MainActivity.
 */
package com.alnenex.module.main.ui

import android.content.Intent
import android.support.v4.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.GrantableRequest

/**
 * The activity is held weakly so the pending request does not keep it alive. Each method returns
 * silently if the activity is already gone.
 */
internal class MainActivityShowUploadDialogPermissionRequest(target: MainActivity, private val intent: Intent) : GrantableRequest {
    private val weakTarget: WeakReference<MainActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWUPLOADDIALOG, REQUEST_SHOWUPLOADDIALOG)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showRefusePermissionHint()
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        // Replays the saved intent, so the file from the original share is the one that gets
        // uploaded.
        target.showUploadDialog(intent)
    }
}
