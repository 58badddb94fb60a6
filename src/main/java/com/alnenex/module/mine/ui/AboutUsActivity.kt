/*
 * Shows a static about screen: the title bar's back button leaves the page, and the version label
 * is filled once at setup from the installed app's version name.
 */
package com.alnenex.module.mine.ui

import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.module.mine.R

import com.alnenex.module.mine.constant.RouterPath
import indi.liyi.bullet.utils.util.AppUtil

/**
 * About us
 */
@Route(path = RouterPath.PAGE_ABOUT_US)
class AboutUsActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.hpmine_activity_about_us
    }

    override fun initView() {
        findViewById<Titlebar>(R.id.titlebar).setLeftClick(object : View.OnClickListener{
            override fun onClick(v: View?) {
                navigateBack()
            }
        })
        // Prefixes V to versionName, so a version name of 2.1.0 shows as V2.1.0.
        findViewById<TextView>(R.id.tv_version).text = "V"+ AppUtil.getAppInfo(this).versionName
    }
}
