/*
 * Click handler on the match-explanation screen that closes that screen and opens the user
 * preference screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;

public final class ExplainMatchClickListener implements View.OnClickListener {
    public final ExplainMatchForYouActivity activity;

    public ExplainMatchClickListener(ExplainMatchForYouActivity explainMatchForYouActivity) {
        this.activity = explainMatchForYouActivity;
    }

    @Override
    public final void onClick(View view) {
        ExplainMatchForYouActivity explainMatchForYouActivity = this.activity;
        // Finishing is requested before the new activity starts, and the same activity object
        // starts it. The intent is built from the activity's base context rather than from the
        // activity itself.
        explainMatchForYouActivity.supportFinishAfterTransition();
        explainMatchForYouActivity.startActivity(new Intent(explainMatchForYouActivity.getBaseContext(), UserPreferenceActivity.class));
    }
}
