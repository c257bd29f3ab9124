/*
 * Animates a view's height up from zero toward targetHeight.
 */
package app.vintage;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ExpandAnimation extends Animation {
    public final View view;
    public final int targetHeight;

    public ExpandAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // During the run, height is (int)(targetHeight * t); for example, 400 at t = 0.5 gives
        // 200. The last frame switches to WRAP_CONTENT, so the view settles at its content height
        // rather than a fixed one.
        view.getLayoutParams().height = interpolatedTime == 1.0F ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
