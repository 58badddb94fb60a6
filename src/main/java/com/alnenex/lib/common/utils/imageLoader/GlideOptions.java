package com.alnenex.lib.common.utils.imageLoader;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide's generated RequestOptions subclass (written by hand); GlideRequests keeps its default
 * options of this type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @NonNull
    @CheckResult
    @Override
    public GlideOptions apply(@NonNull RequestOptions other) {
        return (GlideOptions) super.apply(other);
    }
}
