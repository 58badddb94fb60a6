package com.alnenex.lib.common.utils.imageLoader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.alnenex.lib.common.R;

/**
 * 图片框架
 * 用Glide
 * <p>
 * 分发到下列几个加载类中
 * RequestBuilder ：请求建造者。可以理解为一个详细的请求参数的封装，包含：请求的参数、拦截器、监听器、Transformation，请求的Size、depth、Cache等等。
 * SingleRequest ：真正的请求实现。核心的下载、调度、解码、Transform、缓存等都在这里体现。
 * ViewTarget ：对应某个View目标, 用来管理 Request。可以看到我们日常使用到的 into(imageView)的操作,实际上是使用 ImageViewTarget 或其父类中 setResource(Bitmap) 方法来将解析好的图片资源交到View上。
 * <p>
 * demo介绍网址：https://github.com/bumptech/glide
 * wiki: https://github.com/bumptech/glide/wiki
 * <p>
 * 扩展 ：
 * <p>
 * 1.缓存
 * https://github.com/bumptech/glide/wiki/Caching-and-Cache-Invalidation
 * 2.自定义数据类型
 * 参考：https://github.com/bumptech/glide/wiki/Custom-data-types
 */

public class ImageLoader {

    /**
     * 先以imagePath加载缩略图，再加载原图
     *
     * @param imagePath 缩略图路径
     */
    public static void loadImage(@NonNull Context context, @DrawableRes int placeholderResid, @NonNull String imagePath, @NonNull Object model, @NonNull ImageView imageView) {
        //加载缩略图
        GlideRequest<Drawable> thumbnailImage = GlideApp.with(context)
                .load(imagePath);

        // imagePath loads as a thumbnail alongside model and is shown until the full image
        // arrives. The placeholder doubles as the error image, so a failed load looks like the
        // placeholder.
        GlideApp.with(context)
                .asDrawable()
                .placeholder(placeholderResid)
                .error(placeholderResid)
                .load(model)
                .thumbnail(thumbnailImage)
                .into(imageView);
    }

    /**
     * 应用内加载图片资源
     */
    public static void loadImage(@NonNull Context context, @NonNull Object model, @NonNull ImageView imageView) {
        // This uses the shared default placeholder for both loading and error.
        loadImage(context, R.drawable.hpcommon_placeholder, model, imageView);
    }

    /**
     * 应用内加载图片资源
     *
     * @param placeholderResid 占位图
     * @param model            原图:可以为 Bitmap、String、File、Uri、byte[]
     */
    public static void loadImage(@NonNull Context context, @DrawableRes int placeholderResid, @NonNull Object model, @NonNull ImageView imageView) {
        // thumbnail(0.1f) first loads the same model at a tenth of the target size, e.g. 1000x800
        // becomes 100x80. dontTransform leaves the scaling to the ImageView's scaleType.
        GlideApp.with(context)
                .asDrawable()
                .placeholder(placeholderResid)
                .error(placeholderResid)
                .dontTransform()
                .load(model)
                .thumbnail(0.1f)
                .into(imageView);
    }


    /**
     * 清理磁盘缓存
     */
    public static void clearDiskCache(@NonNull Context context) {
        // Glide requires disk cache clearing to run on a background thread. It throws on the main
        // thread.
        GlideApp.get(context).clearDiskCache();
    }

    /**
     * 清理内存缓存 ,主线程
     */
    public static void clearMemory(@NonNull Context context) {
        // Glide requires this call on the main thread.
        GlideApp.get(context).clearMemory();
    }
}
