/*
 * Shows the user's profile page and switches it between a logged-in layout (avatar, nickname,
 * points button, function list) and a logged-out one (placeholder avatar, login/register button,
 * guide). On every resume it reloads the cached user info from the auth service and treats a
 * non-empty token as logged in. While logged in it asks MyProfileVm for fresh user info and, on
 * the first resume after a login only, for the avatar. The LiveData observers set up in
 * observeData write the results back into the auth service cache and the views. Clicks on the
 * avatar, the points button and the menu entries open other pages through the navigate helpers.
 */
package com.alnenex.module.mine.ui

import android.arch.lifecycle.Observer
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.lib.router.RouterConsts
import com.alnenex.module.auth._exports.bean.UserInfoBean
import com.alnenex.module.mine.R
import com.alnenex.module.mine.constant.RouterPath
import com.alnenex.module.mine.utils.CacheUtils
import com.alnenex.module.mine.utils.loadImage
import com.alnenex.module.mine.utils.navigateToConsumeRecord
import com.alnenex.module.mine.utils.navigateToFileList
import com.alnenex.module.mine.utils.navigateToMyMessage
import com.alnenex.module.mine.utils.navigateToRecharge
import com.alnenex.module.mine.utils.navigateToSetting
import com.alnenex.module.mine.utils.navigateToUpload
import com.alnenex.module.mine.utils.navigateToUserGuide
import com.alnenex.module.mine.utils.navigateToUserInfo
import com.alnenex.module.mine.viewmodel.MyProfileVm

import indi.liyi.bullet.utils.util.EmptyUtil
import indi.liyi.bullet.utils.util.StringUtil

import kotlinx.android.synthetic.main.hpmine_activity_myprofile.*

/**
 * 我的
 */
@Route(path = RouterPath.PAGE_MY_PROFILE, extras = RouterConsts.EXTRA_NEED_LOGIN)
class MyProfileActivity : BaseActivity(), View.OnClickListener {

    // Created in observeData; changeUiByLogin calls it from onResume, so initView has to have run
    // first.
    private lateinit var mMyProfileVm: MyProfileVm

    // Holds the cached user info. It is replaced from the auth service on every resume and by the
    // userInfoBean observer, and isLogin reads its token.
    private var mUserInfo: UserInfoBean? = null

    // Stays true until the first logged-in resume, so the avatar is requested from the server once
    // per login. It is set back to true whenever a resume finds the user logged out, so the next
    // login fetches the avatar again.
    private var isFirst = true

    override fun getLayoutId(): Int {
        return R.layout.hpmine_activity_myprofile
    }

    override fun initView() {
        observeData()
        addListener()
    }

    private fun observeData() {
        mMyProfileVm = createViewModel(MyProfileVm::class.java)

        // Receives the getUserAvatar result and closes the loading dialog opened in
        // changeUiByLogin. An empty URL shows the default avatar. Otherwise the URL is stored in
        // mUserInfo and saved through the auth service, so later resumes can load it from the
        // cache without a request.
        mMyProfileVm.avatar.observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                closeLoading()
                if (EmptyUtil.isEmpty(t)) {
                    circleIv_avatar.setImageResource(R.drawable.hpmine_avatar_login)
                } else {
                    mUserInfo!!.avatar = t
                    val authService =
                        CacheUtils.accessToAuthService()
                    authService.saveUserInfo(mUserInfo!!)
                    circleIv_avatar.loadImage(t!!, true)
                }
            }
        })

        // A null result is ignored. Otherwise the fresh info replaces mUserInfo, is saved to the
        // cache and refreshes the points label.
        mMyProfileVm.userInfoBean.observe(this, object : Observer<UserInfoBean> {
            override fun onChanged(t: UserInfoBean?) {
                if (t != null) {
                    mUserInfo = t
                    val authService =
                        CacheUtils.accessToAuthService()
                    authService.saveUserInfo(mUserInfo!!)
                    // Shows bonusPoint when it is non-zero, else point; for example bonusPoint 0
                    // and point 120 shows 120.
                    btn_account.text = "当前积分：${if (mUserInfo!!.bonusPoint != 0) mUserInfo!!.bonusPoint else mUserInfo!!.point}"
                }
            }
        })
    }

    private fun addListener() {
        titlebar.setLeftClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                navigateBack()
            }
        })

        circleIv_avatar.setOnClickListener(this)
        btn_account.setOnClickListener(this)

        // All these views share this activity's onClick, which dispatches by view id.
        ll_funcmenu_document.setOnClickListener(this)
        ll_funcmenu_upload.setOnClickListener(this)
        ll_funcmenu_recharge.setOnClickListener(this)

        fl_funclist_print.setOnClickListener(this)
        fl_funclist_document.setOnClickListener(this)
        fl_funclist_wallet.setOnClickListener(this)
        fl_funclist_consume.setOnClickListener(this)
        fl_funclist_message.setOnClickListener(this)
        fl_funclist_guide.setOnClickListener(this)
        fl_funclist_setting.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()

        // Reloaded on every resume, so a login, logout or profile change made on another page
        // shows up when returning here.
        mUserInfo = CacheUtils.accessToAuthService().getUserInfo()

        changeUiByLogin()
    }

    private fun changeUiByLogin() {
        if (isLogin()) {
            mMyProfileVm.getUserInfo(CacheUtils.accessToAuthService().getToken()!!)

            if (isFirst) {
                isFirst = false

                // 拉取用户头像
                showLoading()
                mMyProfileVm
                    .getUserAvatar(CacheUtils.accessToAuthService().getToken()!!)
            } else {
                // On later resumes the avatar comes from the cached info, which the avatar
                // observer keeps up to date.
                if (EmptyUtil.isEmpty(mUserInfo?.avatar)) {
                    circleIv_avatar.setImageResource(R.drawable.hpmine_avatar_login)
                } else {
                    circleIv_avatar.loadImage(mUserInfo!!.avatar!!, true)
                }
            }
            tv_nickname.visibility = View.VISIBLE
            tv_nickname.text = getNickname()
            btn_account.isSelected = true
            // Shows the cached points at first; the userInfoBean observer overwrites the label
            // once fresh info arrives.
            btn_account.text = "当前积分：${if (mUserInfo!!.bonusPoint != 0) mUserInfo!!.bonusPoint else mUserInfo!!.point}"

            icd_guide.visibility = View.GONE
            ll_function.visibility = View.VISIBLE
        } else {
            // Re-arms the one-time avatar request for the next login.
            isFirst = true

            circleIv_avatar.setImageResource(R.drawable.hpmine_avatar_logout)
            tv_nickname.visibility = View.GONE
            btn_account.isSelected = false
            btn_account.text = "登录/注册"

            icd_guide.visibility = View.VISIBLE
            ll_function.visibility = View.GONE
        }
    }

    private fun getNickname(): String {
        var nickname = mUserInfo!!.nickname
        // When the nickname is empty, the account is passed through StringUtil.replace with 3, 4
        // and a four-star mask instead.
        if (EmptyUtil.isEmpty(nickname)) {
            // 无昵称时显示打码后的账号
            nickname = StringUtil.replace(
                mUserInfo!!.account,
                3,
                4,
                "****"
            )
        }
        return nickname!!
    }

    // Several entries share a target. The points button, the recharge menu and the wallet entry
    // all open recharge. Both document entries open the file list titled 我的文库, while the print
    // entry opens it as 待打印任务. An id with no branch does nothing.
    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.circleIv_avatar -> {
                navigateToUserInfo()
            }
            R.id.btn_account -> {
                navigateToRecharge()
            }
            R.id.ll_funcmenu_upload -> {
                navigateToUpload()
            }
            R.id.ll_funcmenu_document -> {
                navigateToFileList("我的文库")
            }
            R.id.ll_funcmenu_recharge -> {
                navigateToRecharge()
            }
            R.id.fl_funclist_print -> {
                navigateToFileList("待打印任务")
            }
            R.id.fl_funclist_document -> {
                navigateToFileList("我的文库")
            }
            R.id.fl_funclist_wallet -> {
                navigateToRecharge()
            }
            R.id.fl_funclist_consume -> {
                navigateToConsumeRecord()
            }
            R.id.fl_funclist_message -> {
                navigateToMyMessage()
            }
            R.id.fl_funclist_guide -> {
                navigateToUserGuide()
            }
            R.id.fl_funclist_setting -> {
                navigateToSetting()
            }
        }
    }

    // Logged in means cached info exists and its token is non-empty; changeUiByLogin relies on
    // this check before dereferencing mUserInfo.
    private fun isLogin(): Boolean {
        if (mUserInfo != null && !EmptyUtil.isEmpty(mUserInfo?.token)) return true
        return false
    }
}
