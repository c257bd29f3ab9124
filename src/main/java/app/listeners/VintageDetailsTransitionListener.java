/*
 * Once the shared-element enter transition ends, this listener detaches itself and reveals the
 * mood image, unless the activity is already finishing.
 */
package app.listeners;

import android.transition.Transition;

import com.soltator.activities.VintageDetailsActivity;

import app.transitions.BaseTransitionListener;

public class VintageDetailsTransitionListener extends BaseTransitionListener {

    public final VintageDetailsActivity activity;

    public VintageDetailsTransitionListener(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Returning early here also skips the removal, so the listener stays attached.
        if (activity.isFinishing()) return;
        // Removing itself first means later runs of the same enter transition do not call
        // revealMoodImage again.
        activity.getWindow().getSharedElementEnterTransition().removeListener(this);
        activity.revealMoodImage();
    }
}
