/*
 * Adds nothing to the AppCompat button; its three constructors pass straight to the superclass so
 * the view can be built in code or inflated from layout XML, with or without a default style
 * attribute.
 */
package com.salesforce.android.service.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The button of the help screens, e.g. a row of a chat menu, styled by the given style attribute.
 */
public class SalesforceButton extends AppCompatButton {

    public SalesforceButton(Context context) {
        super(context);
    }

    public SalesforceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SalesforceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
