package com.garlatro.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

public class ConstUtils {
    private static final Pattern NOT_ALLOWED = Pattern.compile("[^\\u4e00-\\u9fa5a-zA-Z0-9]");

    /**
     * Lets only Chinese characters, letters and digits into the field (no emoji, spaces or
     * symbols). The field's own filters, such as a maximum length, stay.
     */
    public static void inputHZ(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                String kept = NOT_ALLOWED.matcher(text).replaceAll("");
                return kept.length() == text.length() ? null : kept;
            }
        };
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
