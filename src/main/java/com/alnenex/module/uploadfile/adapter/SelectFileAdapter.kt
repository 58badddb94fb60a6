/*
 * Binds each picture row from a two-element array: element 0 goes to ImageLoader as the image
 * source, and element 1 must be a Boolean that sets the check mark's selected state.
 */
package com.alnenex.module.uploadfile.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alnenex.lib.common.utils.imageLoader.ImageLoader
import com.alnenex.module.uploadfile.R

class SelectFileAdapter(data: MutableList<Array<Any>>) :
    BaseQuickAdapter<Array<Any>, BaseViewHolder>(R.layout.uploadfile_recycler_item_selectfile_pictures, data) {

    override fun convert(helper: BaseViewHolder?, item: Array<Any>?) {
        ImageLoader.loadImage(mContext, item!![0], helper!!.getView(R.id.iv_picture))

        val ivSelect = helper.getView<ImageView>(R.id.iv_select)
        ivSelect.isSelected = item[1] as Boolean
    }

}
