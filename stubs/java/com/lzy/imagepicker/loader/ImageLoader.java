// Stand-in for com.lzy.widget:imagepicker (ImagePicker), not served by Maven Central: written for this app.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Shows a picture file in the picker's grid.
 */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
