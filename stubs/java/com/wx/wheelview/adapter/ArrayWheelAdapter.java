// Stand-in for com.wx.wheelview:wheelview (WheelView), not served by Maven Central: written for this app.
package com.wx.wheelview.adapter;

import android.content.Context;

/**
 * Shows each item of the wheel's data as its text (String.valueOf).
 */
public class ArrayWheelAdapter {

    public ArrayWheelAdapter(Context context) {
    }

    public String getText(Object item) {
        return String.valueOf(item);
    }
}
