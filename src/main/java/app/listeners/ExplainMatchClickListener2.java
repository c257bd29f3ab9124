/*
 * Click handler that opens the screen explaining a vintage's match for the user, passing along the
 * match data held by the vintage details screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.activities.VintageDetailsActivity;

public final class ExplainMatchClickListener2 implements View.OnClickListener {
    public final VintageDetailsActivity activity;

    public ExplainMatchClickListener2(VintageDetailsActivity vintageDetailsActivity) {
        this.activity = vintageDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        VintageDetailsActivity vintageDetailsActivity = this.activity;
        // The match data goes under the "match_percentage" extra, and the intent is built from the
        // activity's base context.
        vintageDetailsActivity.startActivity(new Intent(vintageDetailsActivity.getBaseContext(), ExplainMatchForYouActivity.class).putExtra("match_percentage", vintageDetailsActivity.matchPercentageData));
    }
}
