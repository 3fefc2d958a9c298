// Stand-in for com.lzy.widget:imagepicker (ImagePicker), not served by Maven Central: written for this app.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * One picked picture: the path of its file.
 */
public class ImageItem implements Serializable {
    public String path;
}
