/*
 * Keeps router paths for the upload provider as compile-time constants, each built from a shared
 * private prefix.
 */
package com.alnenex.module.uploadfile._exports.provider

class UploadProviderPath {
    companion object {

        private const val UPLOAD_PROVIDER_PREFIX = "/alnenex_upload/provider"

        /**
         * Resolves to "/alnenex_upload/provider/uploadfile".
         */
        const val PROVIDER_UPLOAD = "$UPLOAD_PROVIDER_PREFIX/uploadfile"
    }
}
