// Stand-in for com.lzy.widget:imagepicker (ImagePicker), not served by Maven Central: written for this app.
package com.lzy.imagepicker.view;

/**
 * Holds the crop frame shapes for ImagePicker.setStyle (this stand-in does not crop).
 */
public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
