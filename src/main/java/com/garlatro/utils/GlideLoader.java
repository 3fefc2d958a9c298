/*
 * Adapts Glide to the banner library's ImageLoader, so each banner page's image is fetched and set
 * by Glide.
 */
package com.garlatro.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's pictures (URLs) with Glide.
 */
public class GlideLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
