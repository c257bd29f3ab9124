/*
 * View animation that resizes a view between two sizes by rewriting its layout params on every
 * frame, rather than applying a matrix, so the surrounding layout reflows while it runs.
 */
package app.capture;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.util.AppUtils;

public class SizeAnimation extends Animation {

    public float startWidth;
    public float startHeight;
    public float targetWidth;
    public float targetHeight;
    public View view;

    public SizeAnimation(View view, float startWidth, float startHeight, float targetWidth, float targetHeight) {
        this.startHeight = startHeight;
        this.targetHeight = targetHeight;
        this.startWidth = startWidth;
        this.targetWidth = targetWidth;
        this.view = view;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Height and width each come from AppUtils.scaleDifference, given the target, the start,
        // the interpolated progress and the start again. The int casts below drop any fraction,
        // and the Transformation t is left untouched.
        float height =
                AppUtils.scaleDifference(targetHeight, startHeight, interpolatedTime, startHeight);
        float width =
                AppUtils.scaleDifference(targetWidth, startWidth, interpolatedTime, startWidth);
        // The view must already have layout params; requestLayout makes the new size take effect
        // on the next layout pass.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = (int) height;
        lp.width = (int) width;
        view.requestLayout();
    }
}
