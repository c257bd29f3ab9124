/*
 * Menu item handler that closes the taste profile search screen and reports RESULT_OK to its
 * caller.
 */
package app.market.listeners;

import android.app.Activity;
import android.view.MenuItem;

import com.soltator.elbevik.activities.TasteProfileSearchActivity;

public final class TasteProfileSearchMenuListener implements MenuItem.OnMenuItemClickListener {

    public final TasteProfileSearchActivity activity;

    public TasteProfileSearchMenuListener(TasteProfileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        TasteProfileSearchActivity activity = this.activity;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        activity.supportFinishAfterTransition();

        // true marks the click as handled.
        return true;
    }
}
