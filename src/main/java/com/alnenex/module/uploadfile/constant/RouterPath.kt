/*
 * Composes upload-module router paths from compile-time string constants, nesting page routes
 * under the module prefix.
 */
package com.alnenex.module.uploadfile.constant

class RouterPath {

    companion object {
        const val UPLOAD_PREFIX = "/alnenex_upload"
        private const val UPLOAD_PAGE_PREFIX = "$UPLOAD_PREFIX/page"

        /**
         * Resolves to "/alnenex_upload/page/UploadFileActivity".
         */
        const val PAGE_UPLOAD_FILE = UPLOAD_PAGE_PREFIX + "/UploadFileActivity"

    }
}
