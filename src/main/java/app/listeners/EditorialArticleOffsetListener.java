/*
 * Cross-fades the editorial article header as the app bar collapses. The toolbar title and
 * subtitle fade in while the header text, intro text and image fade out by the same alpha.
 */
package app.listeners;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.EditorialArticleActivity;

public final class EditorialArticleOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final EditorialArticleActivity activity;
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        EditorialArticleActivity editorialArticleActivity = this.activity;
        int abs = Math.abs(verticalOffset);
        float totalScrollRange = (float) appBarLayout.getTotalScrollRange();
        float f = (float) abs;
        int shifted = Math.round(f / totalScrollRange * 255.0f) - 53;
        // Alpha stays 0 until about half the scroll range, where shifted reaches 75 and ln(1) is
        // 0; below that the log is negative or NaN and clamps to 0. When fully collapsed, shifted
        // is 202, ln(202/75)≈0.99, and alpha is 252.
        int max = Math.max(0, (int) (Math.log((double) (((float) shifted) / 75.0f)) * 255.0d));
        editorialArticleActivity.toolbar.setTitleTextColor(Color.argb(max, 255, 255, 255));
        editorialArticleActivity.toolbar.setSubtitleTextColor(Color.argb(max, 255, 255, 255));
        // Intro text tops out at 68% opacity, which is 173 when the header is fully expanded.
        editorialArticleActivity.introView.setTextColor(Color.argb(Math.round(((float) (255 - max)) * 0.68f), 255, 255, 255));
        editorialArticleActivity.headerView.setTextColor(Color.argb(255 - max, 255, 255, 255));
        editorialArticleActivity.editorialImage.setImageAlpha(255 - max);
    }

    public EditorialArticleOffsetListener(EditorialArticleActivity editorialArticleActivity) {
        this.activity = editorialArticleActivity;
    }
}
