/*
 * Makes ClickableSpans in a stored Spannable respond inside a TextView: a press selects the span's
 * text, a release runs its onClick, and touches elsewhere clear the selection. Offsets come from
 * the TextView's layout but spans are looked up in the stored Spannable, so both must hold the
 * same text.
 */
package com.soltator.views;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class TouchTextView
        implements View.OnTouchListener {
    public Spannable spannable;

    public TouchTextView(Spannable spannable) {
        this.spannable = spannable;
    }

    @Override
    public boolean
    onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (!(v instanceof TextView)) {
            return false;
        }

        TextView textView = (TextView) v;

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates by removing padding and adding
            // scroll, then maps them to a line and a character offset.
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();

            x += textView.getScrollX();
            y += textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = spannable.getSpans(
                    off, off, ClickableSpan.class);
            // Only react when the touch is on a clickable span
            if (link.length != 0) {
                // Handle the action for the UP
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(textView);
                }

                // Creating a selection for the Down
                else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(spannable,
                            spannable.getSpanStart(link[0]),
                            spannable.getSpanEnd(link[0]));
                }
                // The event is consumed only when it hits a span; other actions and views that are
                // not a TextView return false.
                return true;
            }

            // Touch is outside any clickable span
            else {
                // just remove the selection
                Selection.removeSelection(spannable);
            }
        }
        return false;
    }
}
