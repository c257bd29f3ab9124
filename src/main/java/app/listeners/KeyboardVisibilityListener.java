/*
 * On each global layout pass, shows or hides the review screen's footer. The decision depends on
 * how far the visible window frame's bottom sits above the root height, adjusted by an offset.
 * Nothing happens while the toggle button is checked.
 */
package app.listeners;

import android.view.View;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.soltator.activities.ReviewBaseActivity;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ReviewBaseActivity.ReviewLayoutListener layoutListener;
    /**
     * Reused on every pass as the output rectangle of getWindowVisibleDisplayFrame.
     */
    public final Rect rect;
    public final int rootHeight;

    public KeyboardVisibilityListener(ReviewBaseActivity.ReviewLayoutListener reviewLayoutListener, Rect rect, int rootHeight) {
        this.layoutListener = reviewLayoutListener;
        this.rect = rect;
        this.rootHeight = rootHeight;
    }

    @Override
    public final void onGlobalLayout() {
        ReviewBaseActivity.ReviewLayoutListener reviewLayoutListener = this.layoutListener;
        Rect rect = this.rect;
        int rootHeight = this.rootHeight;
        // With the toggle checked, the footer's visibility is left untouched.
        if (!reviewLayoutListener.outer.toggleButton.isChecked()) {
            reviewLayoutListener.outer.rootLayout.getWindowVisibleDisplayFrame(rect);
            boolean visible = true;
            // The footer is shown when rootHeight minus the frame bottom minus heightOffset is
            // nonzero. With root 2000, bottom 1900 and offset 100 the result is 0, so the footer
            // is hidden; with bottom 1200 the result is 700, so it is shown.
            if (rootHeight - rect.bottom - reviewLayoutListener.outer.heightOffset == 0) {
                visible = false;
            }
            reviewLayoutListener.outer.footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
