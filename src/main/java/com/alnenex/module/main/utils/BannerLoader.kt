/*
 * Lets the banner widget load each item through the common image loader.
 */
package com.alnenex.module.main.utils

import android.content.Context
import android.widget.ImageView

import com.alnenex.module.main.entity.BannerBean
import com.youth.banner.loader.ImageLoader
import com.alnenex.lib.common.utils.imageLoader.ImageLoader as CommonImageLoader

class BannerLoader:ImageLoader(){
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        // Range 0..23 keeps 24 characters, dropping the base's trailing slash; a null or
        // non-BannerBean path throws.
        CommonImageLoader.loadImage(context!!, "${"https://www.acme.example/".substring(0..23)}${(path!! as BannerBean).imgPath}",imageView!!)
    }
}
