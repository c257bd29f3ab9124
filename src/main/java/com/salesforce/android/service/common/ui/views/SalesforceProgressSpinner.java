/*
 * A progress bar that is always indeterminate: setIndeterminate(true) runs after the superclass
 * has read any XML attributes, so it holds whatever the layout says.
 */
package com.salesforce.android.service.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The indeterminate spinner of the help screens.
 */
public class SalesforceProgressSpinner extends ProgressBar {

    public SalesforceProgressSpinner(Context context) {
        this(context, null);
    }

    public SalesforceProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
