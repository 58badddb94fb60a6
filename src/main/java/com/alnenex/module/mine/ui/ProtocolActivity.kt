/*
 * Shows one of two scrollable agreement texts. RouterManager.inject fills mType from the "type"
 * extra; "0" selects the user agreement and any other value selects the recharge agreement, each
 * with a matching title.
 */
package com.alnenex.module.mine.ui

import android.text.method.ScrollingMovementMethod
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.lib.router.RouterManager
import com.alnenex.module.mine.R

import com.alnenex.module.mine.constant.RouterPath
import kotlinx.android.synthetic.main.hpmine_activity_protocol.*

@Route(path = RouterPath.PAGE_PROTOCOL)
class ProtocolActivity : BaseActivity() {

    @Autowired(name = "type")
    lateinit var mType: String

    override fun getLayoutId(): Int {
        return R.layout.hpmine_activity_protocol
    }

    override fun initView() {
        // This has to run before the when below, because mType is lateinit and reading it before
        // it is set throws.
        RouterManager.inject(this)

        titlebar.setLeftClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                navigateBack()
            }
        })

        // The exact string "0" is the only match for the user agreement; every other value,
        // including unexpected ones, falls through to the recharge text.
        when (mType) {
            "0" -> {
                titlebar.setTitle("用户协议")
                tv_content.text = resources.getString(R.string.hpmine_protocol_service)
            }
            else -> {
                titlebar.setTitle("充值协议")
                tv_content.text = resources.getString(R.string.hpmine_protocol_recharge)
            }
        }

        // Lets the TextView scroll its own long content by dragging.
        tv_content.movementMethod = ScrollingMovementMethod.getInstance()
    }
}
