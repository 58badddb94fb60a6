/*
 * Shows a dialog anchored to the bottom of the screen that lets the user take a photo, pick a
 * picture from the album, or cancel. Callers first hand over the two result actions through
 * setSuccessAction. A tap on an option then passes the matching action to AlbumManager, and any
 * tap closes the dialog. The lifecycle overrides set the frameless style, gravity, animation and
 * full-width size.
 */
package com.alnenex.module.mine.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.alnenex.lib.common.utils.ToastUtils
import com.alnenex.lib.common.utils.imageLoader.AlbumManager
import com.alnenex.module.mine.R
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.AlbumFile

import indi.liyi.bullet.ui.dialog.BaseXDialogFragment

import java.util.ArrayList

class ChoosePicDialogFragment : BaseXDialogFragment(), View.OnClickListener {

    /**
     * Both actions are lateinit, so setSuccessAction has to run before the user taps a picking
     * option, or reading them throws.
     */
    private lateinit var takePicAction: Action<String>
    private lateinit var albumAction: Action<ArrayList<AlbumFile>>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, for the frameless
        // theme to take effect.
        setStyle(STYLE_NO_FRAME, R.style.bulletUI_dialog_common)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        setDialogGravity(dialog, Gravity.BOTTOM)
        setDialogAnim(dialog, R.style.hpmine_dialog_b2b)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hpmine_dialog_choosepic, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_takepic).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_album).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    fun setSuccessAction(
            takePicAction: Action<String>,
            albumAction: Action<ArrayList<AlbumFile>>
    ) {
        this.takePicAction = takePicAction
        this.albumAction = albumAction
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_takepic ->{
                // Any exception raised while starting the camera is caught and reported with a
                // toast instead of propagating.
                try {
                    AlbumManager.takePicture(context!!, takePicAction, null)
                } catch (e: Exception) {
                    ToastUtils.show(context!!, "打开相机失败")
                }
            }
            R.id.tv_album -> {
                AlbumManager.openAlbum(context!!, 1, albumAction, null)
            }
            R.id.tv_cancel -> {

            }
        }
        // Runs after every branch, so the empty cancel branch still closes the dialog.
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // The size is applied in onStart, once the dialog exists, so it spans the full width and
        // wraps its content height.
        setDialogSize(dialog, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }
}
