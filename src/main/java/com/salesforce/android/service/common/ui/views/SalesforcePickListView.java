/*
 * Builds a vertical pair of a label and a spinner in the constructor and keeps them as final
 * fields; the other methods pass straight to one child, so callers can use the view as if it were
 * the spinner with a caption.
 */
package com.salesforce.android.service.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * The pick list of the help forms: a label above a spinner of options.
 */
public class SalesforcePickListView extends LinearLayout {

    public final TextView labelView;
    public final Spinner spinner;

    /**
     * Code-built instances go through the two-argument constructor with no attributes.
     */
    public SalesforcePickListView(Context context) {
        this(context, null);
    }

    public SalesforcePickListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        labelView = new SalesforceTextView(context);
        spinner = new Spinner(context);
        addView(labelView);
        addView(spinner);
    }

    public TextView getLabelView() {
        return labelView;
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public void setLabel(CharSequence label) {
        labelView.setText(label);
    }

    public void setAdapter(SpinnerAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    public void setSelection(int position) {
        spinner.setSelection(position);
    }

    /**
     * Reads straight from the spinner, so it reflects a choice made by the user as well as one
     * made through setSelection.
     */
    public int getSelectedItemPosition() {
        return spinner.getSelectedItemPosition();
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        spinner.setOnItemSelectedListener(listener);
    }

    /**
     * Enables or disables the label and the spinner along with the container, since disabling a
     * parent view alone leaves its children enabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        labelView.setEnabled(enabled);
        spinner.setEnabled(enabled);
    }
}
