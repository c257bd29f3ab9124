/*
 * Binds one Article into a row layout whose title, summary and thumbnail child views are looked up
 * by id, and any of them may be missing. The summary is shown at once, then set again after the
 * title's first layout with fewer lines, so the title and summary together take about three lines.
 * Clicks are passed through a HighlightClickListener that wraps the caller's callback.
 */
package com.salesforce.android.knowledge.ui.internal.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import soltator.web.app.R;

import app.knowledge.model.Article;
import knowledge.ui.recycler.HighlightClickListener;

public class ArticleItemView extends RelativeLayout {

    public ArticleItemView(Context context) {
        super(context);
    }

    public ArticleItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills the row in place. Call it after the layout is inflated, because findViewById returns
     * null for any child that isn't there and that part is skipped.
     */
    public void setArticleContent(Article article, Drawable thumbnail) {
        final TextView titleView = findViewById(R.id.knowledge_article_item_title);
        final TextView summaryView = findViewById(R.id.knowledge_article_item_summary);
        final ImageView thumbnailView = findViewById(R.id.knowledge_article_item_thumbnail);

        if (titleView != null) {
            titleView.setText(article.getTitle());
            // Once the title is laid out, limit the summary so both fit in three lines
            titleView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v,
                                           int left,
                                           int top,
                                           int right,
                                           int bottom,
                                           int oldLeft,
                                           int oldTop,
                                           int oldRight,
                                           int oldBottom) {
                    if (summaryView != null) {
                        // The summary gets what the title leaves of three lines. A 1-line title
                        // gives 2 summary lines and a 2-line title gives 1. A title of 3 or more
                        // lines gives max(1, 0) = 1, so the summary always keeps at least one
                        // line.
                        final int lines = Math.max(1, 3 - titleView.getLineCount());
                        summaryView.setMaxLines(lines);
                        summaryView.setText(article.getSummary());
                    }

                    // The listener removes itself, so it runs once for each setArticleContent
                    // call. Without this, every later relayout would run it again, and rebinding
                    // the row would stack up listeners.
                    titleView.removeOnLayoutChangeListener(this);
                }
            });
        }

        if (summaryView != null) {
            // Sets the summary now so it shows before the title's layout pass, with no line limit
            // yet.
            summaryView.setText(article.getSummary());
        }

        if (thumbnailView != null) {
            // A null thumbnail hides the image entirely (GONE), so it takes no space in the row.
            thumbnailView.setVisibility(thumbnail == null ? GONE : VISIBLE);
            thumbnailView.setImageDrawable(thumbnail);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener callback) {
        final Context context = getContext();
        // Each new callback is wrapped in a fresh HighlightClickListener built from this view's
        // context.
        super.setOnClickListener(new HighlightClickListener(context, callback));
    }
}
