/*
 * Binds one subtitle string into the row's tv_sub_title view; a null item throws at the !!.
 */
package com.alnenex.module.mine.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alnenex.module.mine.R

class UserGuideSubAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.hpmine_recycler_item_user_guide_sub, data) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper!!
        val tvTitle = helper.getView<TextView>(R.id.tv_sub_title)
        tvTitle.text=item!!
    }
}
