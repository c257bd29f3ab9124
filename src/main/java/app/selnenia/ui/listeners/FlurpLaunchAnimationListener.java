package app.selnenia.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;

import com.soltator.wine_adventure.activities.FlurpActivity;

/**
 * Listener that starts the given intent for a result from the {@link FlurpActivity} once the animation ends.
 */
public class FlurpLaunchAnimationListener extends AnimatorListenerAdapter {
        private final FlurpActivity activity;
        private final Intent intent;

        /**
         * Constructor.
         */
        public FlurpLaunchAnimationListener(final FlurpActivity activity, final Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            // fade the launched activity in and this one out
            final Bundle flurpAnimationOptions = ActivityOptions.makeCustomAnimation(activity.getBaseContext(), android.R.anim.fade_in, android.R.anim.fade_out)
                    .toBundle();
            // Request code 666 identifies this launch when the result comes back to the activity.
            activity.startActivityForResult(intent, 666, flurpAnimationOptions);
        }
    }
