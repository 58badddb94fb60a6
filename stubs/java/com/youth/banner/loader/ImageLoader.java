// Stand-in for youth banner's ImageLoader: shows one banner item in an ImageView (stubs/)
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
