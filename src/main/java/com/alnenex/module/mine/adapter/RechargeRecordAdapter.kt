/*
 * Binds one recharge-record row with a fixed success label, the points plus a unit suffix, a
 * formatted time and a pay-method label taken from the paymethod string.
 */
package com.alnenex.module.mine.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alnenex.lib.common.utils.TimeUtils
import com.alnenex.module.mine.R
import com.alnenex.module.mine.entity.RechargeRecordBean
import indi.liyi.bullet.utils.util.EmptyUtil

class RechargeRecordAdapter(data: List<RechargeRecordBean>) : BaseQuickAdapter<RechargeRecordBean, BaseViewHolder>(R.layout.hpmine_recycler_item_recharge_record, data) {
    override fun convert(helper: BaseViewHolder?, item: RechargeRecordBean?) {
        helper!!
        helper.getView<TextView>(R.id.tv_type).text = "充值成功"
        // The points are shown with a unit suffix appended, so a point of 50 is shown as 50
        // followed by that suffix.
        helper.getView<TextView>(R.id.tv_point).text = "${item!!.point}积分"
        helper.getView<TextView>(R.id.tv_time).text = TimeUtils.formatTimeStr(item.time)
        val payMethod = item.paymethod
        // A null or empty pay method shows no method.
        helper.getView<TextView>(R.id.tv_method).text = ""
        if (!EmptyUtil.isEmpty(payMethod)) {
            // Any other non-empty value gets the WeChat label, so "alipay_app" gives Alipay while
            // "wx" or any unknown string gives WeChat.
            if (payMethod!!.contains("alipay")) {
                helper.getView<TextView>(R.id.tv_method).text = "支付宝支付"
            } else {
                helper.getView<TextView>(R.id.tv_method).text = "微信支付"
            }
        }
    }
}
