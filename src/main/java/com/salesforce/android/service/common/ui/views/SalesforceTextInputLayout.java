/*
 * Gives text input layouts built in code an edit text of their own.
 */
package com.salesforce.android.service.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The text field of the help forms: a text input layout that holds its own edit text, so a form
 * built in code has one to read.
 */
public class SalesforceTextInputLayout extends TextInputLayout {

    public SalesforceTextInputLayout(Context context) {
        this(context, null);
    }

    public SalesforceTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only when built with no attributes (the one-argument constructor passes null) and no
        // edit text exists yet; layouts inflated from XML get theirs from the layout's children.
        if (attrs == null && getEditText() == null) {
            addView(new TextInputEditText(getContext()));
        }
    }
}
