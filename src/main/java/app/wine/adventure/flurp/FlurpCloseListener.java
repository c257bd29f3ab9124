/*
 * Close-button handler for a flurp fragment: when hosted in a FlurpActivity it sets RESULT_OK and
 * finishes with any return transition, and in any other host the click does nothing.
 */
package app.wine.adventure.flurp;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.wine_adventure.activities.FlurpActivity;
import com.soltator.wine_adventure.fragments.FlurpFragment;

public final class FlurpCloseListener implements View.OnClickListener {

        public final FlurpFragment fragment;

        public FlurpCloseListener(FlurpFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof FlurpActivity) {
                FlurpActivity flurpActivity = (FlurpActivity) activity;
                // The result is set before finishing so that the caller receives RESULT_OK.
                flurpActivity.setResult(Activity.RESULT_OK);
                flurpActivity.supportFinishAfterTransition();
            }
        }
    }
