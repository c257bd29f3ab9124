/*
 * Click handler for a flurp's action button. It marks the fragment's adventure as started when the
 * started flag is false. When hosted in a FlurpActivity, it animates the container's top padding
 * from its current value up to the container height while fading the overlay out, and it gives
 * resultIntent to the animator's launch listener. Every click, whatever the host, then logs an
 * analytics event describing the action.
 */
package app.wine.adventure.flurp;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.wine_adventure.activities.FlurpActivity;
import com.soltator.wine_adventure.fragments.FlurpFragment;

import app.analytics.Analytics;
import app.selnenia.ui.listeners.FlurpLaunchAnimationListener;
import app.selnenia.ui.listeners.FlurpPaddingAnimationUpdater;

import adventure.logic.AdventureManager;

import java.io.Serializable;

public final class FlurpActionListener implements View.OnClickListener {

    public final FlurpFragment fragment;
    public final View overlay;
    public final Intent resultIntent;

    public FlurpActionListener(FlurpFragment fragment, View overlay, Intent resultIntent) {
        this.fragment = fragment;
        this.overlay = overlay;
        this.resultIntent = resultIntent;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        // markStarted is called only while the adventure's started flag is false.
        if (!fragment.userAdventure.adventure.started) {
            AdventureManager.getInstance().markStarted(fragment.userAdventure);
        }
        if (activity instanceof FlurpActivity) {
            FlurpActivity flurpActivity = (FlurpActivity) activity;
            // Calling ofInt without a target property yields a plain ValueAnimator, and
            // FlurpPaddingAnimationUpdater applies each value; for example, padding 0 and height
            // 1600 animate from 0 to 1600, speeding up.
            ValueAnimator animator = ObjectAnimator.ofInt(new int[]{flurpActivity.container.getPaddingTop(),
                    flurpActivity.container.getHeight()});
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new FlurpPaddingAnimationUpdater(flurpActivity));
            animator.start();
            animator.addListener(new FlurpLaunchAnimationListener(flurpActivity, resultIntent));
            overlay.animate().alpha(0.0F).start();
        }

        Analytics.Event event = Analytics.Event.APP_FLURP_ACTION;
        // Alternating key/value payload; fragment.flurpType, userAdventure and challenge must be
        // non-null or the log call throws.
        Serializable[] payload = {"action", fragment.destination, "flurp_id", fragment.flurpType.getId(),
                "adventure_id", fragment.userAdventure.adventure.id, "challenge_id", fragment.challenge.id,
                "total", fragment.total, "index", fragment.index};
        CoreApplication.instance.logEventWithPayload(event, payload);
    }
}
