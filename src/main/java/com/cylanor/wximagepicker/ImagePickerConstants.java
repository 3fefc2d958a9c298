/*
 * Constants for the image picker: a marker string and add-item id, plus two activity request
 * codes.
 */
package com.cylanor.wximagepicker;

public class ImagePickerConstants {
    public static final String IMAGEITEM_DEFAULT_ADD = "default_add";
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    public static final int IMAGE_PREVIEW_ACTIVITY_REQUEST_CODE = 101;
}
