/*
 * Dialog that shows a shared file's name and, if the user picks upload, starts a print-task upload
 * through IUploadService. The caller sets file and the callback before showing it. onViewCreated
 * fills the name, and onClick starts the upload and then closes the dialog. Results reach the
 * caller through OnUploadCallback after the dialog is already gone.
 */
package com.alnenex.module.main.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.alnenex.lib.http.ApiCallback
import com.alnenex.lib.router.RouterManager
import com.alnenex.module.main.R
import com.alnenex.module.uploadfile._exports.provider.IUploadService

import indi.liyi.bullet.retrofit.exception.HttpFailure
import indi.liyi.bullet.retrofit.listener.OnProgressListener
import indi.liyi.bullet.ui.dialog.BaseXDialogFragment

import org.json.JSONObject

import java.io.File

/**
 * 确认并上传从其它应用分享来的文件（一次性打印任务）
 */
class UploadFileDialog : BaseXDialogFragment(), View.OnClickListener {

    /**
     * This must be set before the view is created, or reading it in onViewCreated throws. It is a
     * plain field, so a dialog the framework recreates has it unset.
     */
    lateinit var file: File

    private var mUploadCallback: OnUploadCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.bulletUI_dialog_common)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        setDialogGravity(dialog, Gravity.CENTER)
        // Only a touch outside is ignored; the buttons and the back key still close the dialog.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hpmain_dialog_upload_file, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_fileName).text = file.name
        view.findViewById<Button>(R.id.btn_cancel).setOnClickListener(this)
        view.findViewById<Button>(R.id.btn_upload).setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // The size is set here because the dialog's window exists by onStart; the full width
        // replaces the style's default.
        setDialogSize(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Both buttons dismiss the dialog. The upload is started first, so its callback can arrive
     * after dismissal.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_upload) {
            upload()
        }
        dismiss()
    }

    private fun upload() {
        // This fires before the request goes out, so the caller can show a loading state.
        mUploadCallback?.onStart()
        // Task type 1 matches IdCardVm's one-time print upload. Progress is ignored here.
        RouterManager.accessToService(IUploadService::class.java).uploadFile(1, file, OnProgressListener { _, _, _ -> }, object : ApiCallback<JSONObject> {
            override fun onSuccess(tag: Any?, data: JSONObject) {
                mUploadCallback?.onUploadResult(true)
            }

            override fun onFailure(tag: Any?, failure: HttpFailure?) {
                mUploadCallback?.onUploadResult(false)
            }
        })
    }

    /**
     * If this is never set, the upload still runs and its result is dropped.
     */
    fun setOnUploadCallback(callback: OnUploadCallback) {
        mUploadCallback = callback
    }

    interface OnUploadCallback {
        fun onStart()

        fun onUploadResult(result: Boolean)
    }
}
