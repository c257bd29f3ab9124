/*
 * Sets VintageDetailsActivity's main image to full opacity (255) when a transition starts. All
 * other transition events are left to BaseTransitionListener.
 */
package app.listeners;

import android.transition.Transition;

import com.soltator.activities.VintageDetailsActivity;

import app.transitions.BaseTransitionListener;

public class TransitionAlphaListener extends BaseTransitionListener {
    public final VintageDetailsActivity activity;

    public TransitionAlphaListener(VintageDetailsActivity vintageDetailsActivity) {
        this.activity = vintageDetailsActivity;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        this.activity.mainImage.setImageAlpha(255);
    }
}
