/*
 * Loads a user avatar into an ImageView with Glide from a File, a URL string or a Uri, showing the
 * user_img drawable both while loading and when loading fails.
 */
package com.garlatro.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garlatro.R;

import java.io.File;

public class GlideUtil {
    /**
     * 加载图片
     */
    public static void loadUserHeadImg(Context context, File file, ImageView iv) {
        Glide.with(context)
                .load(file)
                .placeholder(R.drawable.user_img)
                .error(R.drawable.user_img)
                .into(iv);
    }

    public static void loadUserHeadImg(Context context, String url, ImageView iv) {
        // Only the URL overload skips the memory cache and uses DiskCacheStrategy.NONE, so every
        // call fetches the image again and a replaced avatar at the same URL shows at once.
        Glide.with(context)
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.user_img)
                .error(R.drawable.user_img)
                .into(iv);
    }

    public static void loadUserHeadImg(Context context, Uri uri, ImageView iv) {
        Glide.with(context)
                .load(uri)
                .placeholder(R.drawable.user_img)
                .error(R.drawable.user_img)
                .into(iv);
    }
}
