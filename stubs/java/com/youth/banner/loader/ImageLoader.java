// Stand-in for com.youth.banner:banner (youth Banner), not served by Maven Central: written for this app.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner picture (whatever setImages was given: a URL, a resource id...) into its view.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
