/*
 * Animates a view's height from startHeight down toward zero, then hides it.
 */
package app.vintage;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CollapseAnimation extends Animation {

    public final View view;
    public final int startHeight;

    public CollapseAnimation(View view, int startHeight) {
        this.view = view;
        this.startHeight = startHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // The last frame sets the view GONE instead of height 0. Before that, height = startHeight
        // - (int)(startHeight * t); for example, 200 at t = 0.25 gives 200 - 50 = 150.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            view.getLayoutParams().height = startHeight - (int) (startHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    /**
     * Returning true tells the animation framework that the view's bounds change as it runs.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
