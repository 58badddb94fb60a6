/*
 * Thumbnail loader for the Album library. Both callbacks set the view to crop and fill, and the
 * AlbumFile variant forwards the file's path to the String variant, which loads it with Glide.
 */
package com.alnenex.lib.common.utils.imageLoader;

import android.widget.ImageView;

import com.alnenex.lib.common.R;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

/**
 * 相册加载图片实现
 * <p>
 * https://github.com/yanzhenjie/Album
 */

public class PhotoLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Binds the request to the view and shows the shared placeholder both while loading and on
        // failure. A copy at a tenth of the target size is shown first.
        GlideApp.with(imageView)
                .asDrawable()
                .placeholder(R.drawable.hpcommon_placeholder)
                .error(R.drawable.hpcommon_placeholder)
                .centerCrop()
                .dontTransform()
                .load(url)
                .thumbnail(0.1f)
                .into(imageView);
    }
}
