/*
 * A camera screen that takes an ID card's front and then its back, crops the card area out of each
 * shot, and lays both onto a white A4-sized bitmap. The result is saved as a JPEG, added to the
 * gallery and uploaded through IdCardVm. mPhotoList is the shared state: its size decides whether
 * a capture is treated as the front or the back, and whether cancel leaves the page or goes back
 * to the front. When the view model reports a successful upload, the screen opens the task file
 * list and finishes.
 */
package com.alnenex.module.idcard.ui

import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.router.RouterConsts
import com.camerakit.CameraKitView
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.lib.router.RouterManager
import com.alnenex.lib.router.navigateByGreen
import com.alnenex.module.idcard.R
import com.alnenex.module.idcard.constant.RouterPath
import com.alnenex.module.idcard.viewmodel.IdCardVm

import indi.liyi.bullet.retrofit.listener.OnProgressListener
import indi.liyi.bullet.utils.util.EmptyUtil
import indi.liyi.bullet.utils.util.ImageUtil
import indi.liyi.bullet.utils.util.SDCardUtil
import indi.liyi.bullet.utils.util.ScreenUtil

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * 身份证拍摄界面
 *
 */
@Route(path = RouterPath.PAGE_IDCARD, extras = RouterConsts.EXTRA_NEED_LOGIN)
class IdCardActivity : BaseActivity() {

    /**
     * Assigned in observeData, which initView runs, so it is ready before mergePicture calls
     * uploadIdCard.
     */
    private lateinit var mIdCardVm: IdCardVm
    private val A4_WIDTH = 1654 // 单位：像素
    private val A4_HEIGHT = 2339 // 单位：像素
    /**
     * Target size that each card image is scaled to before it is placed on the A4 canvas.
     */
    private var IC_WIDTH = 675 // 单位：像素
    private var IC_HEIGHT = 430 // 单位：像素
    /**
     * Each captured bitmap is scaled to this size, so the crop can use the view's pixel sizes
     * directly.
     */
    private lateinit var mScreenSize: Point
    /**
     * Empty while waiting for the front; one entry holds the front while waiting for the back;
     * cleared after merging.
     */
    private var mPhotoList: ArrayList<Bitmap> = arrayListOf()


    override fun getLayoutId(): Int = R.layout.hpidcard_activity_idcard

    override fun initView() {
        mScreenSize = ScreenUtil.getScreenSize(this@IdCardActivity)
        observeData()
        addListener()
    }

    private fun observeData() {
        // run ends with this, so the view model itself is assigned once the observer is attached.
        mIdCardVm = createViewModel(IdCardVm::class.java).run {
        this.uploadResult.observe(this@IdCardActivity, Observer {
            closeLoading()
            if (it!!) {
                showToast("上传成功")
                // On success, opens the task file list with a title and finishes, so pressing back
                // does not return to the camera.
                RouterManager.buildWithTransition("/alnenex_task/page/FileListActivity")
                    .withString("title", "待打印任务").navigateByGreen(this@IdCardActivity)
                finish()
            } else {
                showToast("上传失败，请重试")
            }
        })
            this
        }
    }

    /** 添加监听事件  */
    private fun addListener() {
        // Cancel leaves the page when nothing has been captured; once the front is held, it drops
        // the front and restores the front prompts.
        findViewById<LinearLayout>(R.id.ll_cancel).setOnClickListener {
            if (mPhotoList.size == 0) {
                navigateBack()
            } else if (mPhotoList.size < 1) {
            } else {
                findViewById<ImageView>(R.id.iv_sample).setImageResource(R.drawable.hpidcard_sample_front)
                findViewById<TextView>(R.id.tv_top_hint).text = "放置身份证正面拍摄"
                findViewById<TextView>(R.id.tv_cancel).text = "取消"
                findViewById<ImageView>(R.id.iv_cancel).setImageResource(R.drawable.hpidcard_cancel)
                mPhotoList.removeAt(0)
            }

        }


        // Empty bytes show a retry toast; bytes that do not decode to a bitmap are ignored without
        // any message.
        findViewById<LinearLayout>(R.id.ll_capture).setOnClickListener { findViewById<CameraKitView>(R.id.camera).captureImage { cameraKitView, picByte ->
            if (EmptyUtil.isEmpty(picByte)) {
                showToast("拍摄失败，请重试")
            } else {
                val bitmap = ImageUtil.bytesToBitmap(picByte)
                if (bitmap != null) {
                    captureIdCard(bitmap)
                }
            }

        } }
    }


    /**
     * 根据取景框尺寸比例，计算身份证截取尺寸和位置
     */
    internal fun captureIdCard(b: Bitmap) {
        // 取景框在实际画布中显示的宽高
        val realWidth = findViewById<CameraKitView>(R.id.camera).width
        val realHeight = findViewById<CameraKitView>(R.id.camera).height
        // 实际图片大小
        val bmpWidth = b.width
        val bmpHeight = b.height

        // 取景框中，身份证区域显示的宽高
        val idCardWidth = findViewById<View>(R.id.v_idcard_area).width
        val idCardHeight = findViewById<View>(R.id.v_idcard_area).height

        // The crop assumes the card area is centred on the screen. For example, a 1080x1920 screen
        // and a 900x570 area give a crop origin of (540-450, 960-285) = (90, 675).
        val newb = Bitmap.createScaledBitmap(b, mScreenSize.x, mScreenSize.y, false)

        val b0 = Bitmap.createBitmap(newb, newb.width / 2 - idCardWidth / 2, newb.height / 2 - idCardHeight / 2, idCardWidth, idCardHeight)

        //放到队列中
        if (b0 != null) {
            // The first crop is the front, and the UI switches to back prompts; the second crop
            // completes the pair and starts merging.
            if (mPhotoList.size == 0) {
                mPhotoList.add(b0) //放置反面
                showToast("放置身份证反面拍摄")
                findViewById<ImageView>(R.id.iv_sample).setImageResource(R.drawable.hpidcard_sample_back)
                findViewById<TextView>(R.id.tv_top_hint).text = "放置身份证反面拍摄"
                findViewById<TextView>(R.id.tv_cancel).text = "正面"
                findViewById<ImageView>(R.id.iv_cancel).setImageResource(R.drawable.hpidcard_pre)

            } else if (mPhotoList.size == 1) {
                mPhotoList.add(b0)
                // 开始拼接图片
                mergePicture()
            }
        }

        //释放
        if (!newb.isRecycled) {
            newb.recycle()
        }


    }

    /** 加载图片并保存  */
    private fun mergePicture() {
        try {
            // Loading stays visible until the upload observer or a catch branch closes it.
            showLoading()
            // 加载两张图片，进行拼接
            val b_front = mPhotoList.get(0)
            val b_back = mPhotoList.get(1)
            // 拼接为A4纸的大小
            val newb = this.splicePictureByTB(b_front, b_back)
            // 保存图片
            val now = System.currentTimeMillis()
            // A millisecond timestamp keeps the file names of successive merges distinct.
            val fileName = String.format("IdCard%s.jpg", now)
            val file = File(SDCardUtil.getSDCardPathByEnvironment() + File.separator + fileName)
            ImageUtil.save(newb, file, Bitmap.CompressFormat.JPEG, true)

            // 其次把文件插入到系统图库
            MediaStore.Images.Media.insertImage(contentResolver, file.absolutePath, fileName, null)
            // 最后通知图库更新
            val uri = Uri.fromFile(file)
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))

            findViewById<ImageView>(R.id.iv_sample).setImageResource(R.drawable.hpidcard_sample_front)
            findViewById<TextView>(R.id.tv_top_hint).text = "放置身份证正面拍摄"
            findViewById<TextView>(R.id.tv_cancel).text = "取消"
            findViewById<ImageView>(R.id.iv_cancel).setImageResource(R.drawable.hpidcard_cancel)


            // Clearing the list makes the next capture count as a front again. The progress
            // fraction maps to a 0–360 arc and a percent, so 0.25 gives 90 and "25%".
            mPhotoList.clear()
            mIdCardVm.uploadIdCard(file, OnProgressListener { progress, totalSize, tag ->
                loading
                    .setProgress((360.0f * progress).toInt(), (progress * 100).toInt().toString() + "%") })
        } catch (e: FileNotFoundException) {
            // Save failures hide the loading view and ask the user to retry; the photos are not
            // kept for another attempt.
            e.printStackTrace()
            closeLoading()
            showToast("上传身份证失败，请重试")
        } catch (e: IOException) {
            e.printStackTrace()
            closeLoading()
            showToast("上传身份证失败，请重试")
        }

    }

    /**
     * 对身份证正反面照片进行排版
     */
    private fun splicePictureByTB(topBitmap: Bitmap, bottomBitmap: Bitmap): Bitmap {
        // 指定身份证宽度为 675像素
        val top_new = Bitmap.createScaledBitmap(topBitmap, IC_WIDTH, IC_HEIGHT, false)
        val bottom_new = Bitmap.createScaledBitmap(bottomBitmap, IC_WIDTH, IC_HEIGHT, false)
        // 合并到A4纸大小尺寸
        val a4Bitmap = Bitmap.createBitmap(A4_WIDTH, A4_HEIGHT, Bitmap.Config.ARGB_8888)
        // A new ARGB_8888 bitmap starts transparent, so it is filled white before drawing.
        a4Bitmap.eraseColor(Color.parseColor("#ffffff"))
        val canvas = Canvas(a4Bitmap)
        val src_top = Rect(0, 0, top_new.width, top_new.height)
        val src_bottom = Rect(0, 0, bottom_new.width, bottom_new.height)
        val des_top = Rect(0 + 500, 0 + 300, top_new.width + 500, top_new.height + 300)
        val des_bottom = Rect(0 + 500, 0 + 1460, bottom_new.width + 500, bottom_new.height + 1460)
        canvas.drawBitmap(top_new, src_top, des_top, null)
        canvas.drawBitmap(bottom_new, src_bottom, des_bottom, null)
        return a4Bitmap
    }


    /**
     * The camera view follows the activity lifecycle: it starts and resumes after super, and
     * pauses and stops before super.
     */
    override fun onStart() {
        super.onStart()
        findViewById<CameraKitView>(R.id.camera).onStart()
    }

    override fun onResume() {
        super.onResume()
        findViewById<CameraKitView>(R.id.camera).onResume()
    }

    override fun onPause() {
        findViewById<CameraKitView>(R.id.camera).onPause()
        super.onPause()
    }


    override fun onStop() {
        findViewById<CameraKitView>(R.id.camera).onStop()
        super.onStop()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are also passed on to the camera view.
        findViewById<CameraKitView>(R.id.camera).onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


}
