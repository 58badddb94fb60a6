/*
 * Runs the home screen: a banner carousel fed by MainVm, five buttons that open other screens, and
 * a double-press back exit. On launch and on each new intent, it starts a storage-permission flow.
 * If the intent is an ACTION_VIEW for an existing file, that flow ends in an upload dialog. The
 * permission check lives in the dispatcher extensions. The system's permission result returns
 * through onRequestPermissionsResult, which forwards to the dispatcher. The dispatcher then calls
 * showUploadDialog, showRefusePermissionHint or neverAskPermission.
 */
package com.alnenex.module.main.ui

import android.Manifest
import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.module.main.R
import com.alnenex.module.main.dialog.UploadFileDialog
import com.alnenex.module.main.utils.BannerLoader
import com.alnenex.module.main.utils.navigateToIdCard
import com.alnenex.module.main.utils.navigateToMap
import com.alnenex.module.main.utils.navigateToMine
import com.alnenex.module.main.utils.navigateToTask
import com.alnenex.module.main.utils.navigateToUpload
import com.alnenex.module.main.utils.navigateToWeb
import com.alnenex.module.main.viewmodel.MainVm
import com.tencent.bugly.Bugly
import com.youth.banner.Banner

import indi.liyi.bullet.utils.util.FileUtil
import indi.liyi.bullet.utils.util.PermissionUtil

import java.io.File

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

/**
 * 主页面
 */
@Route(path = "/alnenex_main/page/MainActivity")
@RuntimePermissions
class MainActivity : BaseActivity() {
    /**
     * Assigned in observeData, which initView calls first, so anything reading it before initView
     * runs would throw.
     */
    private lateinit var mMainVm: MainVm
    /**
     * Replaced by a fresh dialog each time a viewable file arrives.
     */
    private var mUploadFileDialog: UploadFileDialog? = null
    //上次按下返回键的时间
    private var mLastBackPressTime: Long = 0

    override fun getLayoutId(): Int = R.layout.hpmain_activity_main

    override fun initView() {
        observeData()
        addListener()
        // The launching intent goes through the same permission flow as intents that arrive later
        // in onNewIntent.
        if (intent != null) {
            showUploadDialogWithPermissionCheck(intent)
        }
        //初始化 Bugly
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)


    }

    private fun observeData() {
        mMainVm = createViewModel(MainVm::class.java)
        // Every emission reconfigures and restarts the banner. The click handler indexes the
        // emitted list, so banner position 0 opens items[0].link.
        mMainVm.bannerList.observe(this, Observer { items ->
            findViewById<Banner>(R.id.banner).run {
                setImageLoader(BannerLoader())
                //设置图片
                setImages(items)
                //设置轮播时间
                setDelayTime(5000)
                //设置点击事件
                setOnBannerListener { position ->
                    this@MainActivity.navigateToWeb(items!![position].link)
                }
            }.start()
        })
        // Requested after the observer is registered, so the loaded list reaches the block above.
        mMainVm.getBannerInfo()
    }

    /**
     * 添加功能按钮点击事件
     */
    private fun addListener() {
        findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
            navigateToMine()
        }
        findViewById<LinearLayout>(R.id.ll_upload).setOnClickListener {
            navigateToUpload()
        }
        findViewById<LinearLayout>(R.id.ll_print).setOnClickListener {
            navigateToTask()
        }
        findViewById<LinearLayout>(R.id.ll_map).setOnClickListener {
            navigateToMap()
        }
        findViewById<LinearLayout>(R.id.ll_idcard).setOnClickListener {
            navigateToIdCard()
        }
    }

    /**
     * Handles an intent delivered to an instance that already exists, repeating the upload check
     * for it.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            showUploadDialogWithPermissionCheck(intent)
        }
    }

    /**
     * 第三方文件分享获取文件路径
     * @param intent intent
     */
    private fun getFilePath(intent: Intent) {
        val action = intent.action
        // Only ACTION_VIEW intents are handled. Any other action, or a missing action, leaves the
        // screen unchanged.
        if (!TextUtils.isEmpty(action) && Intent.ACTION_VIEW == action) {
            val dataString = intent.dataString
            // Turns the intent's data URI into a filesystem path so it can be wrapped in a File.
            val realPath = FileUtil.getInstance().getRealPath(this, Uri.parse(dataString))
            //弹窗上传文件
            mUploadFileDialog = null
            mUploadFileDialog = UploadFileDialog()
            val file = File(realPath)
            // If the path does not point to an existing file, the dialog is created but never
            // shown.
            if (file.exists()) {
                mUploadFileDialog!!.file = file
                mUploadFileDialog!!.setOnUploadCallback(object : UploadFileDialog.OnUploadCallback {
                    override fun onStart() {
                        showLoading()
                        loading.setMessage("上传中")
                    }

                    // On a failed upload, only the loading view is closed; no message is shown
                    // here.
                    override fun onUploadResult(result: Boolean) {
                        closeLoading()
                        if (result) {
                            showToast("文件上传成功")
                            //上传成功跳转任务页面
                            this@MainActivity.navigateToTask()
                        }
                    }
                })
                mUploadFileDialog!!.show(supportFragmentManager, "uploadFile")
            }
        }
    }

    /**
     * Autoplay is started here and stopped in onStop, so it runs only while the activity is
     * visible.
     */
    override fun onStart() {
        super.onStart()
        findViewById<Banner>(R.id.banner).startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        // 停止自动轮播
        findViewById<Banner>(R.id.banner).stopAutoPlay()
    }

    override fun onBackPressed() {
        // mLastBackPressTime starts at 0, so the first press always shows the hint. A second press
        // within 2000 ms finishes the activity and ends the process.
        val intervalTime = System.currentTimeMillis() - mLastBackPressTime
        if (intervalTime > 2000) {
            showToast("再按一次退出程序")
            mLastBackPressTime = System.currentTimeMillis()
        } else {
            finish()
            System.exit(0)
        }
    }

    /**
     * 检查权限，显示上传文件弹窗
     * @param intent intent
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun showUploadDialog(intent: Intent) {
        // Checks both storage permissions again before touching the shared file.
        if (PermissionUtil.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            getFilePath(intent)
        }
    }

    /**
     * 权限拒绝处理
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun showRefusePermissionHint() {
        showToast("必须同意所有授权才能正常使用功能")
    }

    /**
     * 跳转到系统权限设置页面
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun neverAskPermission() {
        showToast("请开启存储的读写权限")
        // Opening the settings screen may throw; the error is only printed and the hint toast
        // stays.
        try {
            PermissionUtil.toPermissionSettings(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the two-argument dispatcher extension, which matches the request
        // code and resumes or rejects the pending upload.
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
