/*
 * Shows a swipeable onboarding pager built from three layouts. On the last page, the enter image
 * clears the first-open flag, opens the main screen and closes this activity. initView inflates
 * every page up front and hands the fixed list to GuideAdapter, which adds and removes those same
 * View instances in the ViewPager.
 */
package com.alnenex.module.main.ui

import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alnenex.lib.common.base.BaseActivity
import com.alnenex.module.main.R
import com.alnenex.module.main.utils.CacheUtils
import com.alnenex.module.main.utils.navigateToMain

/**
 * 引导页
 */
@Route(path = "/alnenex_main/page/GuideActivity")
class GuideActivity : BaseActivity() {

    private val mResIds = intArrayOf(
            R.layout.hpmain_guide_1,
            R.layout.hpmain_guide_2,
            R.layout.hpmain_guide_3)

    override fun getLayoutId(): Int = R.layout.hpmain_activity_guide

    override fun initView() {
        var views = mutableListOf<View>()
        for (resId in mResIds) {
            val view = LayoutInflater.from(this).inflate(resId, null)
            // views.size counts the pages added so far, so 2 means the third layout. Only that
            // layout is searched for iv_guide_enter, so it must contain that id.
            when (views.size) {
                2 -> view.findViewById<ImageView>(R.id.iv_guide_enter).setOnClickListener {
                    //第三页，点击进入首页
                    CacheUtils.saveIsFirstOpen(false)
                    navigateToMain()
                    // Finishing removes the guide from the back stack, so back from the main
                    // screen cannot return here.
                    finish()
                }
            }
            views.add(view)
        }
        val adapter = GuideAdapter(views)
        findViewById<ViewPager>(R.id.vp_guide).adapter = adapter
    }

    private class GuideAdapter(private val mViews: List<View>) : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page View itself as the key, so identity is enough to
            // match a page to its key.
            return view === obj
        }

        override fun getCount(): Int = mViews.size

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Pages are never re-inflated; a view removed in destroyItem is added back as the same
            // instance.
            container.addView(mViews[position])

            return mViews[position]
        }
    }
}
