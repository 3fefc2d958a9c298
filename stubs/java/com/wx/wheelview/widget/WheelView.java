// Stand-in for com.wx.wheelview:wheelview (WheelView), not served by Maven Central: written for this app.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items, built on the platform NumberPicker (which draws and scrolls the wheel). The
 * listener hears every change of the selected item, by the user or by setSelection.
 */
public class WheelView extends NumberPicker {

    public enum Skin {
        Holo
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object o);
    }

    private final List<Object> data = new ArrayList<>();
    private ArrayWheelAdapter adapter;
    private OnWheelItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifySelected();
            }
        });
    }

    public void setWheelAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The platform wheel shows three rows; the look follows the platform theme.
     */
    public void setSkin(Skin skin) {
    }

    public void setWheelSize(int wheelSize) {
    }

    public void setWheelData(List<?> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        String[] texts = new String[Math.max(data.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < data.size(); i++) {
            texts[i] = adapter != null ? adapter.getText(data.get(i)) : String.valueOf(data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setValue(0);
        setWrapSelectorWheel(false);
    }

    public void setSelection(int selection) {
        if (selection >= 0 && selection < data.size()) {
            setValue(selection);
            notifySelected();
        }
    }

    public int getCurrentPosition() {
        return getValue();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    private void notifySelected() {
        if (listener != null && getValue() < data.size()) {
            listener.onItemSelected(getValue(), data.get(getValue()));
        }
    }
}
