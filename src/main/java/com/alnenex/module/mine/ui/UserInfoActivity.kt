/*
 * Shows the signed-in user's profile (avatar, nickname, mobile number and email) from the auth
 * service's cache and lets the user change parts of it. Nickname and email are edited on another
 * screen and come back as EventBus events, which update the view, the in-memory UserInfoBean and
 * the cache. An avatar change goes through a permission check, a picture chooser dialog, a square
 * UCrop crop and an upload through UserInfoVm, whose LiveData result refreshes the image and the
 * cache. mUserInfo is the one copy that every path edits and then saves back.
 */
package com.alnenex.module.mine.ui

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.lib.router.RouterConsts
import com.alnenex.module.auth._exports.bean.UserInfoBean
import com.alnenex.module.mine.R
import com.alnenex.module.mine.constant.EventIndex
import com.alnenex.module.mine.constant.RouterPath
import com.alnenex.module.mine.dialog.ChoosePicDialogFragment
import com.alnenex.module.mine.utils.CacheUtils
import com.alnenex.module.mine.utils.loadImage
import com.alnenex.module.mine.utils.navigateToModify
import com.alnenex.module.mine.viewmodel.UserInfoVm
import com.yalantis.ucrop.UCrop
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.AlbumFile

import indi.liyi.bullet.retrofit.listener.OnProgressListener
import indi.liyi.bullet.ui.widget.CircleImageView
import indi.liyi.bullet.utils.util.EmptyUtil
import indi.liyi.bullet.utils.util.Event
import indi.liyi.bullet.utils.util.EventBusUtil
import indi.liyi.bullet.utils.util.FileUtil
import indi.liyi.bullet.utils.util.LogUtil
import indi.liyi.bullet.utils.util.PermissionUtil

import java.io.File

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@Route(extras = RouterConsts.EXTRA_NEED_LOGIN, path = RouterPath.PAGE_USER_INFO)
@RuntimePermissions
class UserInfoActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created in observeData, so it exists before onActivityResult can start an upload.
     */
    private lateinit var mUserInfoVm: UserInfoVm
    lateinit var mChoosePicDialog: ChoosePicDialogFragment
    private lateinit var mUserInfo: UserInfoBean
    /**
     * Set only when a crop succeeds, just before the upload starts; the upload observer reads it
     * to show the local cropped image.
     */
    private lateinit var mAvatarUri: Uri

    override fun getLayoutId(): Int {
        return R.layout.hpmine_activity_userinfo
    }

    override fun initView() {
        // Registered here and unregistered in onDestroy so that onReceiveEvent gets the edits
        // returned from the modify screens.
        EventBusUtil.register(this)
        observeData()
        // Throws if no auth service is found or it holds no cached user. observeData runs first but
        // its observer only reads mUserInfo after an upload.
        mUserInfo = CacheUtils.accessToAuthService().getUserInfo()!!
        findViewById<Titlebar>(R.id.titlebar).setLeftClick(View.OnClickListener { navigateBack() })
        mChoosePicDialog = ChoosePicDialogFragment()
        // Both chooser results lead to the crop step: one delivers a single path, the other a list
        // of which only the first file is cropped.
        mChoosePicDialog.setSuccessAction(Action<String> { result -> goToCrop(result) },
                Action<ArrayList<AlbumFile>> { result -> goToCrop(result[0].path) })
        findViewById<TextView>(R.id.tv_nickname).text = mUserInfo.nickname ?: ""
        findViewById<TextView>(R.id.tv_phoneNo).text = mUserInfo.mobileId
        findViewById<TextView>(R.id.tv_email).text = mUserInfo.email ?: ""
        // A null or empty avatar leaves the layout's default image in place.
        if (!EmptyUtil.isEmpty(mUserInfo.avatar)) {
            findViewById<CircleImageView>(R.id.circleIv_avatar).loadImage(mUserInfo.avatar!!, false)
        }
        addListener()
    }

    private fun observeData() {
        mUserInfoVm = createViewModel(UserInfoVm::class.java)
        // Runs once per upload result. A non-empty URL counts as success, and anything else shows
        // a failure toast. The cached user is rewritten only on success.
        mUserInfoVm.uploadAvatarResult.observe(this, Observer<String> { avatarUrl ->
            closeLoading()
            if (!EmptyUtil.isEmpty(avatarUrl)) {
                findViewById<CircleImageView>(R.id.circleIv_avatar).loadImage(mAvatarUri, false)
                mUserInfo.avatar = avatarUrl
                CacheUtils.accessToAuthService().saveUserInfo(mUserInfo)
            } else {
                showToast("头像上传失败")
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: Event<String>) {
        // Any other event index is ignored. Each handled edit saves the whole user object, so
        // earlier edits stay in the cache as well.
        when {
            event.getIndex() == EventIndex.EVENT_FROM_MODIFYNAME_TO_USERINFO -> {
                findViewById<TextView>(R.id.tv_nickname).text = event.getData()
                mUserInfo.nickname = event.getData()
                CacheUtils.accessToAuthService().saveUserInfo(mUserInfo)
            }
            event.getIndex() == EventIndex.EVENT_FROM_MODIFYEMAIL_TO_USERINFO -> {
                findViewById<TextView>(R.id.tv_email).text = event.getData()
                mUserInfo.email = event.getData()
                CacheUtils.accessToAuthService().saveUserInfo(mUserInfo)
            }
        }
    }

    private fun addListener() {
        findViewById<FrameLayout>(R.id.fl_avatar).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_nickname).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_email).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Goes through the dispatcher, which asks for the camera and storage permissions first
            // if any of them is missing.
            R.id.fl_avatar -> showChoosePicDialogWithPermissionCheck()
            // The current value, or an empty string when it is unset, is passed to the modify
            // screen; the new value comes back through onReceiveEvent.
            R.id.fl_nickname -> navigateToModify("修改昵称", mUserInfo.nickname ?: "")
            R.id.fl_email -> navigateToModify("修改邮箱", mUserInfo.email ?: "")
            else -> {
            }
        }
    }

    @NeedsPermission(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
    fun showChoosePicDialog() {
        if (PermissionUtil.hasPermissions(this, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mChoosePicDialog.show(supportFragmentManager, "avatar")
        }
    }

    @OnPermissionDenied(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
    fun showRefusePermissionHint() {
        showToast("必须同意所有授权才能正常使用功能")
    }

    @OnNeverAskAgain(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
    fun neverAskPermission() {
        showToast("请开启相机与存储权限")
        // Runs when the user has chosen not to be asked again, so the app's settings page is the
        // only place left to grant the permissions.
        PermissionUtil.toPermissionSettings(this@UserInfoActivity)
    }

    private fun goToCrop(path: String) {
        val options = UCrop.Options()
        options.setToolbarTitle("")
        options.setToolbarColor(resources.getColor(R.color.hpcommon_titlebar_bg))
        options.setStatusBarColor(resources.getColor(R.color.hpcommon_titlebar_bg))
        options.setHideBottomControls(true)
        options.setShowCropGrid(false)
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setCompressionQuality(100)

        // 设置输出路径
        val destinationDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (!destinationDirectory.exists()) {
            destinationDirectory.mkdirs()
        }
        // Crops to a 1:1 square no larger than 500×500 pixels and saves it as JPEG at quality 100.
        // UCrop reports back through onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(Uri.fromFile(File(path)),
                Uri.fromFile(File(destinationDirectory, System.currentTimeMillis().toString() + ".jpg")))
                .withAspectRatio(1f, 1f)
                .withMaxResultSize(500, 500)
                .withOptions(options)
                .start(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the grant results to the dispatcher extension. Granting opens the dialog, and
        // refusal reaches showRefusePermissionHint or neverAskPermission.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful crop that returns data starts an upload; a cancelled crop matches
        // neither branch and does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            val resultUri = UCrop.getOutput(data)
            if (resultUri != null) {
                showLoading()
                mAvatarUri = resultUri
                // The cropped URI is turned into a file path and uploaded with the cached user's
                // token. The progress callback treats percent as a fraction, so 0.5 shows "50.0%"
                // in the loading dialog.
                mUserInfoVm.uploadAvatar(mUserInfo.token!!,
                        File(FileUtil.getInstance().getRealPath(this, resultUri)),
                        object : OnProgressListener {
                            override fun onProgress(percent: Float, totalSize: Long, tag: Any?) {
                                getLoading().setMessage((percent * 100f).toString() + "%")
                            }
                        })
            } else {
                showToast("图片裁剪失败，请重试")
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // On a crop error the cause is logged and the user is asked to try again.
            val cropError = UCrop.getError(data!!)
            LogUtil.e("UserInfo", "" + cropError!!.cause)
            showToast("图片裁剪失败，请重试")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView so that the destroyed activity stops receiving
        // events.
        EventBusUtil.unregister(this)
    }
}
