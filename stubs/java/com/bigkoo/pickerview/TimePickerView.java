// Stand-in for com.contrarywind:Android-PickerView 3.x (com.bigkoo.pickerview), not served by Maven Central: written for this app.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker dialog: one wheel for each of year, month and day that setType turns on (its
 * hour, minute and second entries are ignored; the time is midnight). It starts on today, kept
 * within the year range.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH};
    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[3];
    private final OnTimeSelectListener listener;
    private final int startYear;
    private final int endYear;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(Builder builder) {
        super(builder.context, builder.cancelText, builder.submitText, Color.BLACK, 0);
        listener = builder.listener;
        startYear = builder.startYear;
        endYear = builder.endYear;
        calendar.set(Calendar.YEAR, Math.max(startYear, Math.min(endYear, calendar.get(Calendar.YEAR))));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 3; i++) {
            if (builder.type[i]) {
                final int field = FIELDS[i];
                pickers[i] = addWheel();
                pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        if (field == Calendar.DAY_OF_MONTH) {
                            calendar.set(field, newVal);
                        } else {
                            // Keeps the day valid, e.g. 31 March becomes 30 April.
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            calendar.set(Calendar.DAY_OF_MONTH, 1);
                            calendar.set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        }
                        refresh();
                    }
                });
            }
        }
        refresh();
    }

    private void refresh() {
        setRange(0, startYear, endYear, calendar.get(Calendar.YEAR));
        setRange(1, 1, 12, calendar.get(Calendar.MONTH) + 1);
        setRange(2, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void setRange(int index, int min, int max, int value) {
        NumberPicker picker = pickers[index];
        if (picker != null) {
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(value);
            picker.setWrapSelectorWheel(false);
        }
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            // The View passed on is always null here, while the library hands the listener the
            // clicked submit view.
            listener.onTimeSelect(calendar.getTime(), null);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true};
        private String cancelText;
        private String submitText;
        private int startYear = 1900;
        private int endYear = 2100;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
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

        public Builder setRange(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        /**
         * The platform wheels keep their own row spacing.
         */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        /**
         * Units ("年", "月"...) are not drawn on the wheels, centred or not.
         */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
