/*
 * Posts a FileInfoBean from FileListActivity as a sticky event keyed FROM_FILELIST_TO_FILEINFO, so
 * a subscriber that registers afterwards still receives it.
 */
package com.alnenex.module.printtask.utils

import com.alnenex.module.printtask.constant.EventIndex
import com.alnenex.module.printtask.entity.FileInfoBean
import com.alnenex.module.printtask.ui.FileListActivity
import indi.liyi.bullet.utils.util.Event
import indi.liyi.bullet.utils.util.EventBusUtil

fun FileListActivity.postFileToFileInfo(fileInfo: FileInfoBean) {
    EventBusUtil.postSticky(Event(EventIndex.FROM_FILELIST_TO_FILEINFO, fileInfo))
}
