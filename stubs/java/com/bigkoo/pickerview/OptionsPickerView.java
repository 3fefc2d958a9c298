// Stand-in for com.contrarywind:Android-PickerView 3.x (com.bigkoo.pickerview), not served by Maven Central: written for this app.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A picker of linked options: the second wheel shows the sub-list of the item on the first.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<List<T>> options2Items;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.cancelText, builder.submitText, builder.textColorCenter, builder.contentTextSize);
        listener = builder.listener;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(newVal);
            }
        });
    }

    /**
     * Only two linked levels exist here: there is no third wheel and onSubmit always reports 0 for
     * options3, whereas the library also takes a third list of lists.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        setTexts(wheel1, texts(options1Items));
        fillSecond(0);
    }

    private void fillSecond(int option1) {
        List<T> items = options2Items != null && option1 < options2Items.size() ? options2Items.get(option1) : null;
        setTexts(wheel2, texts(items));
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
    }

    private String[] texts(List<T> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            // Rows show String.valueOf of each item; the library asks items that implement its
            // IPickerViewData for getPickerViewText instead.
            texts[i] = String.valueOf(items.get(i));
        }
        return texts;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            // The View passed on is always null here, while the library hands the listener the
            // clicked submit view.
            listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, null);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String cancelText;
        private String submitText;
        private int textColorCenter = Color.BLACK;
        private int contentTextSize;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * The platform wheels draw their own dividers.
         */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        /**
         * The platform wheels keep their own row spacing.
         */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
