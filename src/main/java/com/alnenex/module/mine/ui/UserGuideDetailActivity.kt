/*
 * Shows one user guide's detail screen: the title and subtitle come from the launching intent
 * through router injection, and the detail list comes as a sticky EventBus event. initView
 * injects, registers so the list is handed over, then fills the title bar, subtitle and a vertical
 * RecyclerView. onDestroy clears sticky events and unregisters.
 */
package com.alnenex.module.mine.ui

import android.support.v7.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.lib.common.widget.Titlebar
import com.alnenex.lib.router.RouterManager
import com.alnenex.module.mine.R
import com.alnenex.module.mine.adapter.UserGuideDetailAdapter
import com.alnenex.module.mine.constant.RouterPath
import com.alnenex.module.mine.entity.UserGuideDetailBean

import indi.liyi.bullet.utils.util.EventBusUtil

import kotlinx.android.synthetic.main.hpmine_activity_user_guide_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 用途: 新手指引的详情页
 */
@Route(path = RouterPath.PAGE_USER_GUIDE_DETAIL)
class UserGuideDetailActivity : BaseActivity() {

    @Autowired(name = "title")
    lateinit var mTitle: String
    @Autowired(name = "subTitle")
    lateinit var mSubTitle: String
    lateinit var mDetails: ArrayList<UserGuideDetailBean>

    private lateinit var mAdapter: UserGuideDetailAdapter

    override fun getLayoutId(): Int = R.layout.hpmine_activity_user_guide_detail

    override fun initView() {

        // Fills mTitle and mSubTitle from the "title" and "subTitle" intent extras, so it must run
        // before the title bar and subtitle read them.
        RouterManager.inject(this)
        // The list only arrives as a sticky event, so registering must happen before the adapter
        // is built. If no list was posted, reading mDetails throws.
        EventBusUtil.register(this)

        titlebar.setTitle(mTitle)
        titlebar.setLeftClick { navigateBack() }

        tv_sub_title.text = mSubTitle

        mAdapter = UserGuideDetailAdapter(mDetails)

        rv_detail.layoutManager = LinearLayoutManager(this)
        rv_detail.adapter = mAdapter

    }

    /**
     * Because it is sticky and runs on the main thread, a list posted before this activity existed
     * is delivered during register() and assigned to mDetails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onReceiveEvent(event: ArrayList<UserGuideDetailBean>) {
        mDetails = event
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears every sticky event on the bus, so a later detail screen sees only a newly posted
        // list.
        EventBusUtil.removeAllStickyEvents()
        EventBusUtil.unregister(this)
    }
}
