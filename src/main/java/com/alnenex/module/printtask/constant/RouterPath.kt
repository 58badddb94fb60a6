/*
 * Builds route strings by nesting prefixes: page routes sit under TASK_PREFIX plus "/page", and
 * only TASK_PREFIX is public.
 */
package com.alnenex.module.printtask.constant

class RouterPath {

    companion object {

        const val TASK_PREFIX = "/alnenex_task"

        private const val TASK_PAGE_PREFIX = "$TASK_PREFIX/page"

        /**
         * Resolves to "/alnenex_task/page/FileInfoActivity".
         */
        const val PAGE_FILE_INFO = "$TASK_PAGE_PREFIX/FileInfoActivity"

        /**
         * Resolves to "/alnenex_task/page/FileListActivity".
         */
        const val PAGE_FILE_LIST = "$TASK_PAGE_PREFIX/FileListActivity"

        /**
         * Resolves to "/alnenex_task/page/WebActivity".
         */
        const val PAGE_WEB = "$TASK_PAGE_PREFIX/WebActivity"
    }
}
