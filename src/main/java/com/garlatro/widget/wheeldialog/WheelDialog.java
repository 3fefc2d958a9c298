/*
 * A full-width dialog pinned to the bottom of the screen, holding one WheelView that an
 * ArrayWheelAdapter fills. setLabels keeps the list it is given and hands the same list to the
 * wheel. The OK click reads the wheel's current position and looks the label up in that kept list.
 * The listener and the labels can be set in any order after construction, because the OK handler
 * reads both fields only when it is clicked.
 */
package com.garlatro.widget.wheeldialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garlatro.R;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

/**
 * A bottom dialog with one wheel of labels. "确定" reports the label on the wheel; the caller
 * closes the dialog, "取消" just closes it.
 */
public class WheelDialog extends Dialog {
    private final WheelView wheelView;
    /**
     * This is the same list object passed to setLabels, not a copy, so a position from the wheel
     * maps straight back to its string.
     */
    private List<String> labels;
    private OnWheelSelectListener onWheelSelectListener;

    public interface OnWheelSelectListener {
        void onClickOk(int position, String label);
    }

    public WheelDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wheel);
        wheelView = findViewById(R.id.wv_dialog);
        wheelView.setWheelAdapter(new ArrayWheelAdapter(activity));
        findViewById(R.id.tv_wheel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.tv_wheel_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is reported until a listener and a non-empty list are both set, so an
                // unset or empty wheel never reaches labels.get(position).
                if (onWheelSelectListener != null && labels != null && !labels.isEmpty()) {
                    int position = wheelView.getCurrentPosition();
                    onWheelSelectListener.onClickOk(position, labels.get(position));
                }
            }
        });
        // Gravity BOTTOM with MATCH_PARENT width and WRAP_CONTENT height turns the dialog into a
        // strip along the bottom edge of the screen.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
        wheelView.setWheelData(labels);
    }

    public void setOnWheelSelectListener(OnWheelSelectListener listener) {
        this.onWheelSelectListener = listener;
    }
}
