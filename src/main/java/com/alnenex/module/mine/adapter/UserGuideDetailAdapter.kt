/*
 * Binds one guide-detail row as either text or an image, showing one view and hiding the other.
 */
package com.alnenex.module.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alnenex.module.mine.R
import com.alnenex.module.mine.entity.UserGuideDetailBean
import indi.liyi.bullet.utils.util.ResourceUtil

class UserGuideDetailAdapter(data: MutableList<out UserGuideDetailBean>) : BaseQuickAdapter<UserGuideDetailBean, BaseViewHolder>(R.layout.hpmine_recycler_item_user_guide_detail, data) {
    override fun convert(helper: BaseViewHolder?, item: UserGuideDetailBean?) {
        helper!!
        val tvContent = helper.getView<TextView>(R.id.tv_detail)
        val imageView = helper.getView<ImageView>(R.id.iv_detail)
        // type 0 is plain text; anything else names a drawable resource
        if (item!!.type==0) {
            // Both visibilities are set in each branch, because a recycled row may have shown the
            // other kind.
            tvContent.text=item.text
            tvContent.visibility= View.VISIBLE
            imageView.visibility=View.GONE
        }else {
            // The item's text is used as a drawable name and resolved by ResourceUtil. For
            // example, a type of 1 with text "guide_step1" loads the drawable of that name.
            imageView.setImageResource(ResourceUtil.getDrawableIdByName(imageView.context,item.text))
            tvContent.visibility= View.GONE
            imageView.visibility= View.VISIBLE
        }
    }
}
