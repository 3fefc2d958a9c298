// Stand-in for com.contrarywind:Android-PickerView 3.x (com.bigkoo.pickerview), not served by Maven Central: written for this app.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A bottom dialog with a cancel and a submit button over a row of wheels (platform NumberPickers).
 * Submit reports the wheels through onSubmit and closes the dialog.
 */
public abstract class BasePickerView {
    private final Dialog dialog;
    protected final LinearLayout wheels;
    private int textColorCenter = Color.BLACK;
    private int textSize;

    protected BasePickerView(Context context, String cancelText, String submitText, int textColorCenter, int textSize) {
        this.textColorCenter = textColorCenter;
        this.textSize = textSize;
        // The picker here is always a platform Dialog pinned to the bottom of the screen; the
        // library by default lays its picker over the activity's own content view and uses a
        // dialog only when asked to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        FrameLayout bar = new FrameLayout(context);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        bar.addView(button(context, cancelText == null ? "取消" : cancelText, Color.parseColor("#666666"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
        bar.addView(button(context, submitText == null ? "确定" : submitText, Color.parseColor("#0CC6A6"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
                dialog.dismiss();
            }
        }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * context.getResources().getDisplayMetrics().density)));
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView button(Context context, String text, int color, View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        view.setOnClickListener(listener);
        return view;
    }

    protected NumberPicker addWheel() {
        NumberPicker picker = new NumberPicker(wheels.getContext());
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker takes a text colour and size only from API 29, so on older versions the
        // centre colour and content size given to the builders are dropped here, while the
        // library's own wheels draw with them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(textColorCenter);
            if (textSize > 0) {
                picker.setTextSize(textSize * wheels.getResources().getDisplayMetrics().scaledDensity);
            }
        }
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Fills a wheel with the given texts (one empty row when there are none) and selects the first.
     */
    protected static void setTexts(NumberPicker picker, String[] texts) {
        if (texts.length == 0) {
            texts = new String[]{""};
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    protected abstract void onSubmit();

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
