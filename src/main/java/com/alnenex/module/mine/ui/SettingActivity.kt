/*
 * Settings screen whose rows clear the cache, open the about page, open one of two protocol pages,
 * or log out. initView wires the title bar's back action. Every row click is routed to the one
 * onClick handler, which dispatches on the view id; ids that are not listed do nothing.
 */
package com.alnenex.module.mine.ui

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.module.mine.R
import com.alnenex.module.mine.constant.RouterPath
import com.alnenex.module.mine.utils.CacheUtils
import com.alnenex.module.mine.utils.navigateToAboutUs
import com.alnenex.module.mine.utils.navigateToProtocol

import kotlinx.android.synthetic.main.hpmine_activity_setting.*

@Route(path = RouterPath.PAGE_SETTING)
class SettingActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.hpmine_activity_setting
    }

    override fun initView() {
        addListener()
    }

    private fun addListener() {
        titlebar.setLeftClick(View.OnClickListener { navigateBack() })

        // All five views share this activity as listener, so a new row also needs a branch in
        // onClick.
        fl_clearCache.setOnClickListener(this)
        fl_aboutUs.setOnClickListener(this)
        fl_user_protocol.setOnClickListener(this)
        fl_recharge_protocol.setOnClickListener(this)
        btn_logout.setOnClickListener(this)

    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.fl_clearCache -> {
                // The toast is shown as soon as clearCache returns, with no result checked.
                CacheUtils.clearCache()
                showToast("已清除缓存")
            }

            R.id.fl_aboutUs -> {
                this@SettingActivity.navigateToAboutUs()
            }

            R.id.fl_user_protocol -> {
                // The user protocol and the recharge protocol share one navigation helper and
                // differ only in this string argument.
                this@SettingActivity.navigateToProtocol("0")
            }

            R.id.fl_recharge_protocol -> {
                this@SettingActivity.navigateToProtocol("1")
            }

            R.id.btn_logout -> {
                // Stored user info is cleared before leaving. Throws if no auth service is found.
                CacheUtils.accessToAuthService().clearUserInfo()
                // After clearing, logout only closes this screen and opens no other page.
                navigateBack()
            }

            else -> {
            }
        }
    }
}
