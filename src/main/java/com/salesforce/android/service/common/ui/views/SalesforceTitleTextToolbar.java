/*
 * A toolbar whose only addition is setTitleText, a direct alias for setTitle; both constructors
 * pass straight to the superclass.
 */
package com.salesforce.android.service.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * The toolbar of the help screens.
 */
public class SalesforceTitleTextToolbar extends Toolbar {

    public SalesforceTitleTextToolbar(Context context) {
        super(context);
    }

    public SalesforceTitleTextToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the screen's title. */
    public void setTitleText(CharSequence title) {
        setTitle(title);
    }
}
