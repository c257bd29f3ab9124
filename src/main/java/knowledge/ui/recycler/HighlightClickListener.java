package knowledge.ui.recycler;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import soltator.web.app.R;

/**
 * Decorate an {@link View.OnClickListener} so that it briefly flashes a highlight background
 * on the clicked view, which then fades out, and then invokes the delegate listener.
 */
public class HighlightClickListener implements View.OnClickListener {

    /**
     * Color to briefly flash when clicked.
     */
    public final int highlightColor;

    /**
     * Duration, in ms, for how long to flash the highlight when clicked.
     */
    public final int flashDuration;

    /**
     * Delegate for receiving the original click.
     */
    public final View.OnClickListener delegate;

    /**
     * Animator to track the flashing of the highlight.
     */
    public ValueAnimator flashAnimator;

    /**
     * Allocate and initialize a {@link HighlightClickListener} delegating {@link #onClick(View)}
     * to the original {@link View.OnClickListener} provided.
     *
     * @param delegate {@link View.OnClickListener} to invoke when this listener is invoked
     */
    public HighlightClickListener(Context context, View.OnClickListener delegate) {
        int color = context.getColor(R.color.salesforce_brand_secondary);
        // Alpha 63 of 255 is about 25% opacity of the brand secondary colour.
        this.highlightColor = Color.argb(63, Color.red(color), Color.green(color), Color.blue(color));
        this.flashDuration = 300; // ms

        this.delegate = delegate;
    }

    @Override
    public final void onClick(final View view) {
        // Cancels the previous flash so a quick second click does not leave two animators writing
        // the same background.
        if (flashAnimator != null) {
            flashAnimator.cancel();
        }
        // Fades to 0, which is fully transparent. The view ends with a transparent background in
        // place of any earlier one.
        flashAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), highlightColor, 0);
        flashAnimator.setDuration(flashDuration);
        flashAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setBackgroundColor((int)animation.getAnimatedValue());
            }
        });

        flashAnimator.start();

        // The delegate runs as soon as the animation starts and does not wait for the fade. A null
        // delegate gives only the highlight.
        if (delegate != null) {
            delegate.onClick(view);
        }
    }

}
