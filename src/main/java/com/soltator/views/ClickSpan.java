/*
 * Makes a run of text clickable and passes each click to an OnClickListener.
 */
package com.soltator.views;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable run of text that hands the click to a listener.
 */
public class ClickSpan extends ClickableSpan {
    public interface OnClickListener {
        void onClick(View view);
    }

    public final OnClickListener listener;

    public ClickSpan(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes a click do nothing.
        if (listener != null) listener.onClick(widget);
    }
}
