/*
 * Binds one message row by setting its content text and its time, which is formatted through
 * TimeUtils. Both the holder and the item must be non-null, or the !! throws.
 */
package com.alnenex.module.mine.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alnenex.lib.common.utils.TimeUtils
import com.alnenex.module.mine.R
import com.alnenex.module.mine.entity.MyMessageBean

class MyMessageAdapter(data: List<MyMessageBean>) : BaseQuickAdapter<MyMessageBean, BaseViewHolder>(R.layout.hpmine_recycler_item_my_message, data) {
    override fun convert(helper: BaseViewHolder?, item: MyMessageBean?) {
        helper!!
        helper.getView<TextView>(R.id.tv_content).text=item!!.content
        helper.getView<TextView>(R.id.tv_time).text= TimeUtils.formatTimeStr(item.time)
    }
}
