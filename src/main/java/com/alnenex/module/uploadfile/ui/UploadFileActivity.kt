/*
 * Runs the upload page, where the user picks a job type (1 or 2) and then files from the album,
 * the camera, a local photo list or the system file picker. Every source replaces mUploadFileList,
 * and uploadFileAction sends only the first file through UploadFileVm. Each uploadState emission
 * drops the finished head and sends the next, so files go up one at a time in list order until the
 * list empties and the file list page opens. uploadProgress drives the loading text, and the
 * source dialog opens only after the permission check in the dispatcher extensions.
 */
package com.alnenex.module.uploadfile.ui

import android.Manifest
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.lib.router.RouterConsts
import com.alnenex.module.uploadfile.R
import com.alnenex.module.uploadfile.constant.RouterPath
import com.alnenex.module.uploadfile.dialog.SelectFileDialog
import com.alnenex.module.uploadfile.utils.FileTypeChecker
import com.alnenex.module.uploadfile.utils.navigateToFileList
import com.alnenex.module.uploadfile.viewmodel.UploadFileVm
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.AlbumFile
import indi.liyi.bullet.utils.util.FileUtil
import indi.liyi.bullet.utils.util.PermissionUtil
import java.io.File
import kotlinx.android.synthetic.main.uploadfile_activity_upload_file.*
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

/**
 * @File: UploadFileActivity
 * @Project: alnenex_android
 * @Description: 文件上传页面
 */
@Route(path = RouterPath.PAGE_UPLOAD_FILE, extras = RouterConsts.EXTRA_NEED_LOGIN)
@RuntimePermissions
class UploadFileActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created in observeData, so observeData must run before anything reads jobType or calls
     * uploadFile, which is the order initView keeps.
     */
    private lateinit var mUploadFileVm: UploadFileVm
    private var mSelectFileDialog: SelectFileDialog? = null

    /**
     * Loaded in initView before the jobType observer that reads them is registered.
     */
    lateinit var mDisposableHint: String//一次性作业描述
    lateinit var mReusedHint: String//重复作业描述

    /**
     * 请求码
     */
    private val REQUEST_LOCAL_FILE = 1//本地文件

    /**
     * 待上传文件列表
     */
    private var mUploadFileList = ArrayList<File>()//待上传文件列表
    /**
     * mUploadCount is the 1-based position of the file now uploading, and mTotalCount is the batch
     * size. A total of 1 gives a percentage message, and anything larger gives "n/total". For a
     * batch of 3, the text reads 1/3 and then 2/3 after the first uploadState.
     */
    private var mUploadCount: Int = 1//文件上传计数
    private var mTotalCount: Int = 1//文件总数量

    override fun getLayoutId(): Int {
        return R.layout.uploadfile_activity_upload_file
    }

    override fun initView() {
        mDisposableHint = resources.getString(R.string.uploadfile_hint_disposable)
        mReusedHint = resources.getString(R.string.uploadfile_hint_reused)
        observeData()
        addListener()
        // Setting type 1 after the observer is registered makes it select the disposable button
        // and show its hint on first display.
        mUploadFileVm.jobType.value = 1
    }

    private fun observeData() {
        mUploadFileVm = createViewModel(UploadFileVm::class.java)
        mUploadFileVm.jobType.observe(this, Observer {
            // Type 1 is the disposable kind, and any other value shows the reused state.
            val isDisposable = it == 1
            btn_jobType_disposable.isSelected = isDisposable
            btn_jobType_reused.isSelected = !isDisposable
            tv_jobType_hint.text = if (isDisposable) mDisposableHint else mReusedHint
        })
        //监听上传进度
        mUploadFileVm.uploadProgress.observe(this, Observer {
            // For a single file, progress below 1 is shown as a whole percent: 0.456 × 100 = 45.6,
            // truncated to "45%". From 1 upward the text becomes 解析中.
            if (mTotalCount == 1) {
                if (it!! < 1) {
                    loading.message = (it * 100).toInt().toString() + "%"
                } else {
                    loading.message = "解析中"
                }
            } else {
                loading.message = mUploadCount.toString() + "/" + mTotalCount
            }

        })
        //监听上传完成
        mUploadFileVm.uploadState.observe(this, Observer {
            // Each emission means the head of the list has finished. The counter advances, the
            // head is removed, and the next file is sent. removeAt(0) needs the finished file to
            // still be in the list.
            mUploadCount++
            mUploadFileList.removeAt(0)
            if (mUploadFileList.size > 0) {
                mUploadFileVm.uploadFile(mUploadFileList[0])
            } else {
                // After the last file, the total returns to 1, loading closes and the file list
                // page opens.
                mTotalCount = 1
                closeLoading()
                this@UploadFileActivity.navigateToFileList()
            }
        })
    }

    private fun addListener() {
        titlebar.setLeftClick(View.OnClickListener { navigateBack() })
        //作业种类选择按钮
        btn_jobType_disposable.setOnClickListener(this)
        btn_jobType_reused.setOnClickListener(this)
        //选择文件按钮
        ll_selectFile.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_jobType_disposable -> mUploadFileVm.jobType.value = 1
            R.id.btn_jobType_reused -> mUploadFileVm.jobType.value = 2
            // Goes through the dispatcher extension, so the dialog appears only once camera and
            // both storage permissions are held.
            R.id.ll_selectFile -> this.showChoosePicDialogWithPermissionCheck()
        }
    }

    private fun showSelectFileDialog() {
        // A dialog that is still showing is dismissed first, and a new one is built each time with
        // the three result handlers below.
        closeSelectFileDialog()
        mSelectFileDialog = SelectFileDialog()
        mSelectFileDialog?.setAlbumSelectResultAction(object : Action<ArrayList<AlbumFile>> {
            override fun onAction(resultList: ArrayList<AlbumFile>) {
                // An empty album result leaves the current list alone and starts nothing.
                // Otherwise the list is replaced by the picked paths that exist on disk, and
                // missing ones are skipped without notice.
                if (resultList.size > 0) {
                    if (mUploadFileList.size > 0) {
                        mUploadFileList.clear()
                    }
                    resultList.forEach { it ->
                        val uploadFile = File(it.path)
                        if (uploadFile.exists()) {
                            mUploadFileList.add(uploadFile)
                        }
                    }
                    this@UploadFileActivity.uploadFileAction()
                }
            }
        })
        mSelectFileDialog?.setTakePictureResultAction(object : Action<String> {
            override fun onAction(result: String) {
                val takeFile = File(result)
                // A captured path that does not exist shows a failure toast, and the pending list
                // is kept.
                if (takeFile.exists()) {
                    if (mUploadFileList.size > 0) {
                        mUploadFileList.clear()
                    }
                    mUploadFileList.add(takeFile)
                    this@UploadFileActivity.uploadFileAction()
                } else {
                    showToast(R.string.uploadfile_action_takePicture_failed)
                }

            }
        })
        mSelectFileDialog?.setSelectFileClick(object : SelectFileDialog.OnSelectFileCallback {
            override fun onSelectLocalPhoto(photoList: ArrayList<String>) {
                // Unlike the album handler, an empty photo list still clears the pending list,
                // after which uploadFileAction starts nothing.
                if (mUploadFileList.size > 0) {
                    mUploadFileList.clear()
                }
                photoList.forEach { it ->
                    val photoFile = File(it)
                    if (photoFile.exists()) {
                        mUploadFileList.add(photoFile)
                    }
                }
                this@UploadFileActivity.uploadFileAction()
            }

            override fun onSelectLocalFile() {
                // Asks for any openable content type. The pick comes back through onActivityResult
                // with REQUEST_LOCAL_FILE, and if no app can handle the intent a toast is shown
                // instead.
                val localFileIntent = Intent(Intent.ACTION_GET_CONTENT)
                localFileIntent.type = "*/*"
                localFileIntent.addCategory(Intent.CATEGORY_OPENABLE)
                try {
                    startActivityForResult(Intent.createChooser(localFileIntent, "选择上传文件"), REQUEST_LOCAL_FILE)
                } catch (e: ActivityNotFoundException) {
                    showToast(R.string.uploadfile_action_localFile_open_failed)
                }
            }

        })
        mSelectFileDialog?.show(supportFragmentManager)
    }

    private fun uploadFileAction() {
        // The total is taken from the list size only when no loading dialog is showing. A
        // selection made while loading is visible keeps the earlier total.
        if (loading != null && loading.dialog != null) {
            if (!loading.dialog.isShowing) {
                mTotalCount = mUploadFileList.size
            }
        } else {
            mTotalCount = mUploadFileList.size
        }
        // With at least one file, loading is shown, the counter restarts at 1 and only the head is
        // sent, because the uploadState observer sends the rest. An empty list starts nothing.
        if (mUploadFileList.size > 0) {
            this.showLoading()
            mUploadCount = 1
            mUploadFileVm.uploadFile(mUploadFileList[0])
        }
    }

    /**
     * Called by the dispatcher after a grant. The second check also skips the dialog if any of the
     * three permissions is missing.
     */
    @NeedsPermission(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
    fun showChoosePicDialog() {
        if (PermissionUtil.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showSelectFileDialog()
        }
    }

    /**
     * Reached when the request is denied and the system would still show a rationale.
     */
    @OnPermissionDenied(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
    fun showRefusePermissionHint() {
        showToast("必须同意所有授权才能正常使用功能")
    }

    /**
     * Reached when the request is denied and no rationale would be shown; the user is sent to the
     * app's permission settings.
     */
    @OnNeverAskAgain(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
    fun neverAskPermission() {
        showToast("请开启相机与存储权限")
        PermissionUtil.toPermissionSettings(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the dispatcher extension, which opens the dialog or picks a denial
        // handler. Without this call, a grant from the system prompt would not open the dialog.
        this.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the local file request is handled, and only on RESULT_OK, so a cancelled pick does
        // nothing.
        when (requestCode) {
            REQUEST_LOCAL_FILE -> {
                if (resultCode == Activity.RESULT_OK) {
                    uploadLocalFile(data)
                }
            }
        }
    }

    /**
     * 上传本地文件处理
     */
    private fun uploadLocalFile(data: Intent?) {
        if (data != null) {
            val fileUri = data.data
            // The content Uri is turned into a filesystem path by FileUtil. A missing file, like
            // an intent without data, shows the selection-failed toast.
            val realPath = FileUtil.getInstance().getRealPath(this@UploadFileActivity, fileUri)
            val localFile = File(realPath)
            if (localFile.exists()) {
                // Unsupported types are rejected before the pending list is touched, so an earlier
                // selection stays intact.
                if (!FileTypeChecker.isSupport(localFile)) {
                    showToast(R.string.uploadfile_action_localFile_not_supported)
                    return
                }
                if (mUploadFileList.size > 0) {
                    mUploadFileList.clear()
                }
                mUploadFileList.add(localFile)
                this@UploadFileActivity.uploadFileAction()
            } else {
                showToast(R.string.uploadfile_action_localFile_select_failed)
            }
        } else {
            showToast(R.string.uploadfile_action_localFile_select_failed)
        }
    }


    private fun closeSelectFileDialog() {
        // Dismisses only when the dialog exists and is currently showing.
        if (mSelectFileDialog != null && mSelectFileDialog?.dialog != null && mSelectFileDialog?.dialog!!.isShowing) {
            mSelectFileDialog!!.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the loading and selection dialogs so neither outlives the page.
        clear()
    }

    private fun clear() {
        closeLoading()
        closeSelectFileDialog()
    }
}
