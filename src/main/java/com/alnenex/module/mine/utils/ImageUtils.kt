/*
 * Loads an image into a CircleImageView through Glide, keyed by a timestamp signature kept in
 * CacheUtils.
 */
package com.alnenex.module.mine.utils

import com.bumptech.glide.signature.ObjectKey
import com.alnenex.lib.common.utils.imageLoader.GlideApp

import indi.liyi.bullet.ui.widget.CircleImageView

fun CircleImageView.loadImage(src: Any,newSignature:Boolean) {
    val request=GlideApp.with(this.context).load(src)
    // Saving a fresh timestamp lets later calls with newSignature false reuse it, so they hit the
    // same cache entry.
    if (newSignature){
        val signature=System.currentTimeMillis()
        CacheUtils.saveSignature(signature)
        request.signature(ObjectKey(signature))
    }else{
        request.signature(ObjectKey(CacheUtils.getSignature()))
    }

    request.into(this)
}
