/*
 * Lays out three bullet-character text views in a centred horizontal row.
 */
package com.salesforce.android.service.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Three dots shown while a link preview loads.
 */
public class SalesforceLoadingDots extends LinearLayout {

    public SalesforceLoadingDots(Context context) {
        this(context, null);
    }

    public SalesforceLoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Six density-independent pixels converted to pixels, with the cast dropping any fraction;
        // each dot gets half on either side, so neighbours sit 6dp apart: at density 2 the size is
        // 12, giving 6-pixel margins.
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 3; i++) {
            SalesforceTextView dot = new SalesforceTextView(context);
            dot.setText("\u2022");
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
    }
}
