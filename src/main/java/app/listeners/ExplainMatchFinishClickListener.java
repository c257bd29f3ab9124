/*
 * Finishes the match explanation screen on click, using supportFinishAfterTransition so a reverse
 * activity transition can play before the activity closes.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ExplainMatchForYouActivity;

public final class ExplainMatchFinishClickListener implements View.OnClickListener {
    public final ExplainMatchForYouActivity activity;

    public ExplainMatchFinishClickListener(ExplainMatchForYouActivity explainMatchForYouActivity) {
        this.activity = explainMatchForYouActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.supportFinishAfterTransition();
    }
}
