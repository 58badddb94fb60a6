/*
 * Binds one consumption-record row into the shared recharge-record layout, showing a type label,
 * the point value and a formatted time.
 */
package com.alnenex.module.mine.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alnenex.lib.common.utils.TimeUtils
import com.alnenex.module.mine.R
import com.alnenex.module.mine.entity.ConsumeRecordBean

/**
 * Reuses the recharge-record layout, so that layout must have tv_type, tv_point and tv_time.
 */
class ConsumeRecordAdapter(data: List<ConsumeRecordBean>) : BaseQuickAdapter<ConsumeRecordBean, BaseViewHolder>(R.layout.hpmine_recycler_item_recharge_record, data) {
    override fun convert(helper: BaseViewHolder?, item: ConsumeRecordBean?) {
        val type = item!!.type
        val tvType: TextView = helper!!.getView(R.id.tv_type)
        // Six known type codes map to fixed display labels. Any other code, such as a new server
        // value, is shown as its raw string instead of leaving an old label on a recycled row.
        when (type) {
            "recharge" -> {
                tvType.text = "充值"
            }
            "event_gift" -> {
                tvType.text = "系统赠送"
            }
            "print_consume" -> {
                tvType.text = "打印消费"
            }
            "copy_consume" -> {
                tvType.text = "复印消费"
            }
            "system_return" -> {
                tvType.text = "系统返还"
            }
            "scan_consume" -> {
                tvType.text = "扫描消费"
            }
            else -> {
                tvType.text = type
            }
        }
        helper.getView<TextView>(R.id.tv_point).text = item.point
        // The raw time goes through TimeUtils.formatTimeStr, just as in the other record adapters.
        helper.getView<TextView>(R.id.tv_time).text = TimeUtils.formatTimeStr(item.time)
    }
}
