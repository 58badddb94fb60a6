/*
 * Shows the details of one print file and lets the user either put a one-off job into "my library"
 * or share its print code, or go on to printing. initView registers for EventBus, creates the view
 * model's observer and wires the two bottom buttons. A sticky event fills mFileInfo, which the
 * click handler and the observer then read and change. jobType 1 picks the library action; any
 * other value picks sharing. onDestroy clears sticky events and unregisters.
 */
package com.alnenex.module.printtask.ui

import android.arch.lifecycle.Observer
import android.content.Intent
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.lib.common.utils.FileTypeUtils
import com.alnenex.lib.common.utils.TimeUtils
import com.alnenex.lib.common.utils.imageLoader.ImageLoader
import com.alnenex.lib.thirdparty.share.ShareHelper
import com.alnenex.module.printtask.R
import com.alnenex.module.printtask.cloudapi.ApiConst
import com.alnenex.module.printtask.constant.EventIndex
import com.alnenex.module.printtask.constant.RouterPath
import com.alnenex.module.printtask.entity.FileInfoBean
import com.alnenex.module.printtask.utils.navigateToPrint
import com.alnenex.module.printtask.viewmodel.FileInfoVm

import indi.liyi.bullet.utils.util.Event
import indi.liyi.bullet.utils.util.EventBusUtil

import kotlinx.android.synthetic.main.printtask_activity_file_info.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.net.URLEncoder

/**
 * description 文件信息详情
 */
@Route(path = RouterPath.PAGE_FILE_INFO)
class FileInfoActivity : BaseActivity(), View.OnClickListener {
    private lateinit var mFileInfoVm: FileInfoVm
    /**
     * Set only by onReceiveEvent. The observer sets its jobType to 2 after a successful move, so
     * the next left-button click shares instead.
     */
    private lateinit var mFileInfo: FileInfoBean

    override fun getLayoutId(): Int = R.layout.printtask_activity_file_info

    override fun initView() {
        // Because the subscriber is sticky, registering also delivers the most recent matching
        // sticky event and fills the views.
        EventBusUtil.register(this)
        titlebar.setLeftClick {
            navigateBack()
        }
        observeData()
        addListener()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: Event<FileInfoBean>) {
        // Generic types are erased, so any Event reaches this method; only the index decides
        // whether it is handled.
        if (event.index == EventIndex.FROM_FILELIST_TO_FILEINFO) {
            mFileInfo = event.data
            //图标
            ImageLoader.loadImage(
                this,
                FileTypeUtils.checkFileType(mFileInfo.fileName ?: ""),
                ApiConst.HTTP.plus(mFileInfo.thumbnail),
                iv_file_cover
            )
            //文件名
            tv_file_name.text = mFileInfo.fileName
            //文件打印类型
            tv_file_paperType.text = mFileInfo.paperType
            //打印份数
            tv_file_pages.text = mFileInfo.pages.toString()
            //打印码
            tv_file_pinCode.text = mFileInfo.pinCode
            //上传文件时间
            tv_file_uploadTime.text = TimeUtils.formatTimeStr(mFileInfo.uploadTime)
            //job_type
            if (mFileInfo.jobType == 1) {
                // jobType 1 is the disposable kind; every other value falls to the reused branch,
                // which also hides the tip.
                tv_file_jobType.setText(R.string.printtask_fileInfo_jobType_disposable)
                btn_bottom_left.text = "放入文库"
            } else {
                tv_file_jobType.setText(R.string.printtask_fileInfo_jobType_reused)
                btn_bottom_left.text = "分享打印号"
                tv_tip.visibility = View.GONE
            }

        }
    }

    private fun observeData() {
        // Created before anything calls modifyJobType. Results are observed with this activity's
        // lifecycle.
        mFileInfoVm = createViewModel(FileInfoVm::class.java)
        mFileInfoVm.modifyResult.observe(this, Observer {
            closeLoading()
            // On true, the page switches to the reused state locally, matching what onReceiveEvent
            // shows for jobType 2. On false, only a toast is shown.
            if (it!!) {
                btn_bottom_left.text = "分享打印号"
                tv_tip.visibility = View.GONE
                mFileInfo.jobType = 2
                showToast("文档已放入“我的文库”")
            } else {
                showToast("文档放入“我的文库”失败")
            }
        })
    }

    private fun addListener() {
        btn_bottom_left.setOnClickListener(this)
        btn_bottom_right.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.btn_bottom_left -> {
                // Uses the same jobType test as onReceiveEvent. For 1, the pin code goes to the
                // view model, and the loading shown here is closed by the modifyResult observer.
                if (mFileInfo.jobType == 1) {
                    showLoading()
                    mFileInfoVm.modifyJobType(mFileInfo.pinCode!!)
                } else {
                    // The share link carries the URL-encoded file name and the pin code. If
                    // fileName is null, let yields null, and String.format writes it as "null".
                    ShareHelper.shareWeb(
                        this, R.mipmap.ic_launcher,
                        String.format(
                            "https://www.share-host.example/WechatShare/auth?docname=%s&status=after&pin=%s",
                            mFileInfo.fileName?.let { URLEncoder.encode(it, "UTF-8") },
                            mFileInfo.pinCode
                        ),
                        "高速·高质·便捷的云打印",
                        String.format("凭码打印，快速便捷【示例快打】本次打印号：%s，详情请进→", mFileInfo.pinCode), object : ShareHelper.OnShareStatusCallback {
                            override fun onStatus(result: Int, throwable: Throwable?) {
                                // Status 1 is success, 2 is failure with the throwable's message,
                                // and 3 is cancel; other codes are ignored.
                                when (result) {
                                    1 -> {
                                        showToast("分享成功")
                                    }
                                    2 -> {
                                        showToast(throwable!!.message)
                                    }
                                    3 -> {
                                        showToast("分享取消")
                                    }
                                    else -> {}
                                }
                            }
                        })
                }
            }
            R.id.btn_bottom_right -> navigateToPrint()//立即打印
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results so ShareHelper can complete a share that returned to this
        // page.
        ShareHelper.handleActivityResult(this, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        clear()
    }

    private fun clear() {
        // Removes every sticky event on the bus, not only this page's, so a later opening shows
        // only a newly posted file.
        EventBusUtil.removeAllStickyEvents()
        EventBusUtil.unregister(this)
    }
}
