/*
 * Stand-in for the RedMadRobot input-mask library (com.redmadrobot.inputmask), which no registry
 * serves here. It formats what the user types into the primary mask: "[0]" takes a digit, "[_]"
 * any letter or digit, and any other character is written as it stands. The value listener gets
 * the characters typed into slots and the formatted text after each change.
 */
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy;

import java.util.ArrayList;
import java.util.List;

public class MaskedTextChangedListener implements TextWatcher, View.OnFocusChangeListener {

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue);
    }

    private static final char DIGIT = '0';
    private static final char ANY = '_';

    private final List<Object> slots = new ArrayList<>();
    private final boolean autocomplete;
    private final EditText field;
    private final TextWatcher listener;
    private final ValueListener valueListener;
    private boolean editing;

    public MaskedTextChangedListener(String primaryFormat, List<String> affineFormats, List<?> customNotations,
                                     AffinityCalculationStrategy affinityCalculationStrategy, boolean autocomplete,
                                     boolean autoskip, EditText field, TextWatcher listener, ValueListener valueListener,
                                     boolean rightToLeft) {
        // Only primaryFormat, autocomplete, field, listener and valueListener are used. The affine
        // formats, custom notations, affinity strategy, autoskip and right-to-left arguments are
        // ignored, whereas the real listener picks among affine masks and honours these options.
        this.autocomplete = autocomplete;
        this.field = field;
        this.listener = listener;
        this.valueListener = valueListener;
        // Every character inside square brackets other than 0 becomes an alphanumeric slot, and
        // curly braces are copied as plain characters. The real library gives 9, A, a and - their
        // own slot meanings, and it keeps curly-brace characters in the extracted value.
        for (int i = 0; i < primaryFormat.length(); i++) {
            char c = primaryFormat.charAt(i);
            if (c == '[') {
                int end = primaryFormat.indexOf(']', i);
                for (int j = i + 1; j < end; j++) slots.add(primaryFormat.charAt(j) == DIGIT ? Character.valueOf(DIGIT) : Character.valueOf(ANY));
                i = end;
            } else {
                slots.add(String.valueOf(c));
            }
        }
    }

    private static boolean fits(Character slot, char c) {
        return slot == DIGIT ? Character.isDigit(c) : Character.isLetterOrDigit(c);
    }

    /** Formats the typed characters into the mask; returns {formatted, extracted, filled}. */
    private Object[] apply(CharSequence text) {
        StringBuilder formatted = new StringBuilder();
        StringBuilder extracted = new StringBuilder();
        int pos = 0;
        int slot = 0;
        for (; slot < slots.size() && pos < text.length(); ) {
            Object s = slots.get(slot);
            if (s instanceof String) {
                formatted.append(s);
                if (text.charAt(pos) == ((String) s).charAt(0)) pos++;
                slot++;
            } else if (fits((Character) s, text.charAt(pos))) {
                formatted.append(text.charAt(pos));
                extracted.append(text.charAt(pos));
                pos++;
                slot++;
            } else {
                pos++;
            }
        }
        while (autocomplete && slot < slots.size() && slots.get(slot) instanceof String && extracted.length() > 0) {
            formatted.append(slots.get(slot));
            slot++;
        }
        boolean filled = slot == slots.size();
        return new Object[]{formatted.toString(), extracted.toString(), filled};
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (listener != null) listener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) listener.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) return;
        Object[] result = apply(s);
        String formatted = (String) result[0];
        if (!formatted.contentEquals(s)) {
            editing = true;
            s.replace(0, s.length(), formatted);
            editing = false;
        }
        if (listener != null) listener.afterTextChanged(s);
        if (valueListener != null) valueListener.onTextChanged((Boolean) result[2], (String) result[1], formatted);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && autocomplete && field != null && field.getText().length() == 0) {
            afterTextChanged(field.getText());
        }
    }
}
