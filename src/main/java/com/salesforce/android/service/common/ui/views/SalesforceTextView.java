/*
 * Adds nothing to the AppCompat text view; the constructors pass straight through so it can be
 * built in code, as the loading dots and the pick list label are, or inflated from XML.
 */
package com.salesforce.android.service.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of the help screens (chat bubbles, notices, pick list rows).
 */
public class SalesforceTextView extends AppCompatTextView {

    public SalesforceTextView(Context context) {
        super(context);
    }

    public SalesforceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesforceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
