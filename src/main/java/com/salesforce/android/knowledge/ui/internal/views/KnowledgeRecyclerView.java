/*
 * A RecyclerView that, each time it is attached to a window, posts one extra layout request to its
 * message queue. The request runs after the attach has finished.
 */
package com.salesforce.android.knowledge.ui.internal.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class KnowledgeRecyclerView extends RecyclerView {

    public KnowledgeRecyclerView(Context context) {
        super(context);
    }

    public KnowledgeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KnowledgeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Request a new layout once the attach has been handled
        post(new Runnable() {
            @Override
            public void run() {
                // Because this runs from post, it runs on a later pass of the view's message
                // queue, not inside onAttachedToWindow itself.
                requestLayout();
            }
        });
    }
}
