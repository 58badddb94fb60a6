/*
 * Bottom dialog offering four buttons: upload pictures chosen from a horizontal strip of recent
 * photos, open the album, take a photo, or pick a local file. Strip rows share one mutable list
 * with the adapter, each row a [path, selected] pair. Taps flip the flag, mirror the path into the
 * selected list and relabel the local-picture button. Results leave only through the callbacks or
 * Actions the host sets, and every button dismisses the dialog.
 */
package com.alnenex.module.uploadfile.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alnenex.lib.common.utils.ToastUtils
import com.alnenex.lib.common.utils.imageLoader.AlbumManager
import com.alnenex.module.uploadfile.R
import com.alnenex.module.uploadfile.adapter.SelectFileAdapter
import com.alnenex.module.uploadfile.utils.ImageUtils
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.AlbumFile
import indi.liyi.bullet.ui.dialog.BaseXDialogFragment

class SelectFileDialog : BaseXDialogFragment(), View.OnClickListener {

    /**
     * Cap on selected strip pictures; also passed to the album as its selection limit.
     */
    private val MAX_SELECT_COUNT = 10

    /**
     * Original label of the local-picture button, captured in onViewCreated and restored when the
     * selection drops to zero.
     */
    private lateinit var mLocalPicturePrefix: String

    private lateinit var mSelectFileAdapter: SelectFileAdapter
    /**
     * Backing list shared with the adapter; element 1 of each array is changed in place, then
     * notifyItemChanged redraws that row.
     */
    private var mRecentPictureList = ArrayList<Array<Any>>()
    /**
     * Paths in tap order, kept in step with the true flags in mRecentPictureList, so its size is
     * the count shown on the button.
     */
    private var mSelectedPictureList = ArrayList<String>()

    /**
     * These Actions are read only when the album or camera button is clicked, so the host must set
     * them before that click.
     */
    private var mAlbumSelectResultAction: Action<ArrayList<AlbumFile>>? = null
    private var mTakePictureResultAction: Action<String>? = null

    private var mSelectFileCallback: OnSelectFileCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.bulletUI_dialog_common)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        setDialogGravity(dialog, Gravity.BOTTOM)
        setDialogAnim(dialog, R.style.uploadfile_dialog_fbtb)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.uploadfile_dialog_select_file, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPictureList()
        addListener()
        // The prefix is read last, but still before any click or item tap can run, so the tap
        // handlers see it set.
        mLocalPicturePrefix = view.findViewById<TextView>(R.id.tv_localPicture).text.toString()
    }

    private fun initPictureList() {
        view!!.findViewById<RecyclerView>(R.id.rv_pictures).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // When no recent pictures come back, the strip is hidden and no adapter is created, so
        // mSelectFileAdapter is touched only inside its own item listener.
        val recentPictures = ImageUtils.getRecentPictures(requireContext(), 20)
        if (recentPictures.size == 0) {
            view!!.findViewById<RecyclerView>(R.id.rv_pictures).visibility = View.GONE
        } else {
            for (path in recentPictures) {
                mRecentPictureList.add(arrayOf(path, false))
            }
            mSelectFileAdapter = SelectFileAdapter(mRecentPictureList)
            mSelectFileAdapter.setOnItemClickListener { _, _, i ->
                val newSelected = !(mRecentPictureList[i][1] as Boolean)
                if (newSelected) {
                    if (mSelectedPictureList.size < MAX_SELECT_COUNT) {
                        mRecentPictureList[i][1] = newSelected
                        mSelectedPictureList.add(mRecentPictureList[i][0] as String)
                    } else {
                        ToastUtils.show(requireContext(), R.string.uploadfile_action_recentPicture_selected_full)
                    }
                } else {
                    mRecentPictureList[i][1] = newSelected
                    // Removes by path value, not by index, because selection order differs from
                    // row order.
                    mSelectedPictureList.remove(mRecentPictureList[i][0] as String)
                }
                setLocalPictureText(mSelectedPictureList.size)
                mSelectFileAdapter.notifyItemChanged(i)
            }
            view!!.findViewById<RecyclerView>(R.id.rv_pictures).adapter = mSelectFileAdapter
        }
    }

    override fun onStart() {
        super.onStart()
        // Sizing runs here because the dialog window exists by now: full width, with height
        // wrapping the content.
        setDialogSize(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun addListener() {
        view!!.findViewById<TextView>(R.id.tv_localPicture).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_takePicture).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_localFile).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_localPicture -> {
                // The button doubles as a confirm: a nonzero selection changes its label via
                // setLocalPictureText, and this text check chooses confirming over opening the
                // album.
                if (view!!.findViewById<TextView>(R.id.tv_localPicture).text.contains("确定上传")) {
                    // confirm upload selected photo
                    mSelectFileCallback?.onSelectLocalPhoto(mSelectedPictureList)
                } else {
                    // jump into system album
                    AlbumManager.openAlbum(v.context, MAX_SELECT_COUNT, mAlbumSelectResultAction, null)
                }
                dismiss()
            }
            R.id.tv_takePicture -> {
                // camera
                AlbumManager.takePicture(v.context, mTakePictureResultAction, null)
                dismiss()
            }
            R.id.tv_localFile -> {
                // select local file
                mSelectFileCallback?.onSelectLocalFile()
                dismiss()
            }
            R.id.tv_cancel -> {
                dismiss()
            }
        }
    }

    /**
     * @param count selected photo count
     */
    fun setLocalPictureText(count: Int) {
        // Does nothing when the fragment has no dialog.
        if (null == dialog) {
            return
        }
        // Zero restores the captured original label in black; any other count shows the confirm
        // label with the count, in orange.
        if (count == 0) {
            view!!.findViewById<TextView>(R.id.tv_localPicture).text = mLocalPicturePrefix
            view!!.findViewById<TextView>(R.id.tv_localPicture).setTextColor(requireContext().resources.getColor(R.color.hpcommon_txt_black))
        } else {
            view!!.findViewById<TextView>(R.id.tv_localPicture).text = "确定上传($count)"
            view!!.findViewById<TextView>(R.id.tv_localPicture).setTextColor(requireContext().resources.getColor(R.color.hpcommon_orange))
        }
    }

    fun setAlbumSelectResultAction(action: Action<ArrayList<AlbumFile>>) {
        mAlbumSelectResultAction = action
    }

    fun setTakePictureResultAction(action: Action<String>) {
        mTakePictureResultAction = action
    }

    fun setSelectFileClick(callback: OnSelectFileCallback) {
        mSelectFileCallback = callback
    }

    fun show(manager: FragmentManager) {
        show(manager, SelectFileDialog::class.simpleName)
    }

    /**
     * Host hooks for results the dialog does not handle itself: the local-file option, and
     * confirming the strip selection with its paths in tap order.
     */
    interface OnSelectFileCallback {

        fun onSelectLocalFile()

        fun onSelectLocalPhoto(photoList: ArrayList<String>)

    }

}
