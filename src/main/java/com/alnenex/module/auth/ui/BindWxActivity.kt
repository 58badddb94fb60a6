/*
 * Shows an avatar and nickname taken from the routed wxInfo array and lets the user pick either
 * the existing-account path or registration. initView must inject mWxInfo before any index is
 * read, and each button hands the whole array on, through postMsgToLogin or navigateToRegister.
 */
package com.alnenex.module.auth.ui

import android.view.View
import android.widget.Button
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.lib.common.utils.imageLoader.GlideApp
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.lib.router.RouterManager
import com.alnenex.module.auth.R
import com.alnenex.module.auth.constant.RouterPath
import com.alnenex.module.auth.utils.navigateToRegister
import com.alnenex.module.auth.utils.postMsgToLogin

import indi.liyi.bullet.ui.widget.CircleImageView

@Route(path = RouterPath.PAGE_BIND_WX)
class BindWxActivity : BaseActivity(), View.OnClickListener {
    /**
     * Filled by RouterManager.inject from the "wxInfo" extra; it needs at least five entries,
     * since index 3 is loaded as the avatar image and index 4 is shown as the nickname.
     */
    @Autowired(name = "wxInfo")
    lateinit var mWxInfo: Array<String>

    override fun getLayoutId(): Int = R.layout.hpauth_activity_bind_wx

    override fun initView() {
        // Must run first, because mWxInfo is lateinit and reading it before injection throws.
        RouterManager.inject(this);

        // Glide shows a thumbnail at a tenth of the size while the full avatar from mWxInfo[3]
        // loads.
        GlideApp.with(this)
                .load(mWxInfo[3])
                .thumbnail(0.1f)
                .into(findViewById<CircleImageView>(R.id.circleIv_avatar))
        findViewById<TextView>(R.id.tv_nickname).text = mWxInfo[4]
        addListener()
    }

    private fun addListener() {
        findViewById<Titlebar>(R.id.titlebar).setLeftClick(object : View.OnClickListener {
            override fun onClick(view: View) = navigateBack()
        })
        findViewById<Button>(R.id.btn_hasAccount).setOnClickListener(this)
        findViewById<Button>(R.id.btn_register).setOnClickListener(this)
    }

    /**
     * Both choices leave this screen: the existing-account path posts the array to login and goes
     * back, while registration opens the next screen and finishes this one so it is not returned
     * to.
     */
    override fun onClick(v: View) = when (v.id) {
        R.id.btn_hasAccount -> {
            postMsgToLogin(mWxInfo)
            navigateBack()
        }

        R.id.btn_register -> {
            navigateToRegister(mWxInfo)
            finish()
        }

        else -> {
        }
    }
}
