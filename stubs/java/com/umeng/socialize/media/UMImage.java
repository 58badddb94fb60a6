// Stand-in for Umeng's UMImage: a share thumbnail from a drawable resource (stubs/)
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int mResId;

    public UMImage(Context context, int resId) {
        mResId = resId;
    }
}
