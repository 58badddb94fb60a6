package com.alnenex.module.printtask.utils

import com.alnenex.module.printtask.entity.FileInfoBean
import com.alnenex.module.printtask.ui.FileListActivity
import indi.liyi.bullet.utils.util.Event
import indi.liyi.bullet.utils.util.EventBusUtil

/**
 * Sticky, so the receiver can pick it up even if it subscribes after this post. The key must match
 * the one FileInfoActivity reads.
 */
fun FileListActivity.postFileToFileInfo(fileInfo: FileInfoBean) {
    EventBusUtil.postSticky(Event("From_FileList_To_FileInfo", fileInfo))
}
