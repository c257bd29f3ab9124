/*
 * Click handler that closes the mixed case screen with supportFinishAfterTransition, so any
 * shared-element exit transition can play.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.elbevik.activities.MixedCaseActivity;

public final class MixedCaseCloseListener implements View.OnClickListener {

    public final MixedCaseActivity activity;

    public MixedCaseCloseListener(MixedCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.supportFinishAfterTransition();
    }
}
