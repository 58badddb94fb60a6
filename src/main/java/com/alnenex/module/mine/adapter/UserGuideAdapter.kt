/*
 * Binds each user-guide section as a title above a nested list of subtitles. Each bind builds a
 * new UserGuideSubAdapter whose clicks post the matching detail as a sticky event and then open
 * the detail screen in UserGuideActivity. The subTitles and details lists are read by the same
 * position, so they must line up one for one.
 */
package com.alnenex.module.mine.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alnenex.module.mine.R
import com.alnenex.module.mine.entity.UserGuideBean
import com.alnenex.module.mine.ui.UserGuideActivity
import com.alnenex.module.mine.utils.navigateToUserGuideDetail
import indi.liyi.bullet.utils.util.EventBusUtil

class UserGuideAdapter(data: MutableList<UserGuideBean>) : BaseQuickAdapter<UserGuideBean, BaseViewHolder>(R.layout.hpmine_recycler_item_user_guide, data) {
    override fun convert(helper: BaseViewHolder?, item: UserGuideBean?) {
        helper!!
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        tvTitle.text = item!!.title

        val recyclerView = helper.getView<RecyclerView>(R.id.rv_subtitle)
        // The subtitles are copied into a new ArrayList because UserGuideSubAdapter needs a
        // MutableList.
        val list = arrayListOf<String>()
        item.subTitles.forEach {
            list.add(it)
        }
        val adapter = UserGuideSubAdapter(list)
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The event is posted as sticky before navigating, so the detail screen still gets
                // it if it subscribes after it opens. details must have at least as many entries
                // as subTitles, or this index fails.
                EventBusUtil.postSticky(item.details[position])
                (recyclerView.context as UserGuideActivity).navigateToUserGuideDetail(item.title,item.subTitles[position],null)
            }
        }
        // A new layout manager and adapter are set on every bind, which replaces whatever a
        // recycled row held.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }
}
