/*
 * Event key used when going from the file list to file info.
 */
package com.alnenex.module.printtask.constant

class EventIndex {

    companion object {

        const val FROM_FILELIST_TO_FILEINFO = "From_FileList_To_FileInfo"

    }
}
