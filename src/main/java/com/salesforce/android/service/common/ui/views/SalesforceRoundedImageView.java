/*
 * Clips an image view to a rounded rectangle by giving it an outline provider and turning on
 * outline clipping.
 */
package com.salesforce.android.service.common.ui.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with rounded corners, as in the chat's link previews.
 */
public class SalesforceRoundedImageView extends AppCompatImageView {

    public SalesforceRoundedImageView(Context context) {
        this(context, null);
    }

    public SalesforceRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Eight density-independent pixels in pixels, fixed when the view is built.
        final float radius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the view's current size each time the outline is asked for, so the
                // rounding follows any resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping the outline only shapes the shadow and the image would still draw
        // square corners.
        setClipToOutline(true);
    }
}
