/*
 * Copies each animation frame's value onto the toolbar as its tint color, so a running animator
 * drives the toolbar's tint change.
 */
package knowledge.ui.tint;

import android.animation.ValueAnimator;

import com.salesforce.android.knowledge.ui.internal.views.TintedCollapsingToolbarLayout;

/**
 * This class handles animating the tint effect on the toolbar.
 */
public class ToolbarTintUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TintedCollapsingToolbarLayout toolbar;

    public ToolbarTintUpdater(TintedCollapsingToolbarLayout layout) {
        toolbar = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, such as those from an ArgbEvaluator, or the
        // cast fails.
        toolbar.setToolbarTint((int) animation.getAnimatedValue());
    }

}
