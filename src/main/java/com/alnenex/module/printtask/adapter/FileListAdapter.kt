/*
 * Binds each FileInfoBean to one row of the quick-adapter list. The name, print number and
 * formatted upload time go into text views. The thumbnail is loaded using the file type detected
 * from the name and a URL built from the bean's stored path.
 */
package com.alnenex.module.printtask.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alnenex.lib.common.utils.FileTypeUtils
import com.alnenex.lib.common.utils.TimeUtils
import com.alnenex.lib.common.utils.imageLoader.ImageLoader
import com.alnenex.module.printtask.R
import com.alnenex.module.printtask.cloudapi.ApiConst
import com.alnenex.module.printtask.entity.FileInfoBean

class FileListAdapter(data: MutableList<FileInfoBean>) :
        BaseQuickAdapter<FileInfoBean, BaseViewHolder>(R.layout.printtask_recycler_item_filelist, data) {


    override fun convert(helper: BaseViewHolder?, item: FileInfoBean?) {

        val fileName = item!!.fileName

        helper!!.getView<TextView>(R.id.tv_file_name).text = fileName

        helper.getView<TextView>(R.id.tv_file_pinCode).text = "打印号：${item.pinCode}"
        helper.getView<TextView>(R.id.tv_file_uploadTime).text = "上传时间：${TimeUtils.formatTimeStr(item.uploadTime)}"

        val fileType = FileTypeUtils.checkFileType(fileName ?: "")

        ImageLoader.loadImage(mContext, fileType, "${ApiConst.HTTP}${item.thumbnail}", helper.getView<ImageView>(R.id.iv_file_thumbnail))
    }

}
