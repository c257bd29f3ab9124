/*
 * Menu item handler that closes the taste profile search base screen and reports RESULT_OK to its
 * caller.
 */
package app.market.listeners;

import android.app.Activity;
import android.view.MenuItem;

import com.soltator.elbevik.activities.TasteProfileSearchBaseActivity;

public final class TasteProfileSearchBaseMenuListener implements MenuItem.OnMenuItemClickListener {

    public final TasteProfileSearchBaseActivity activity;

    public TasteProfileSearchBaseMenuListener(TasteProfileSearchBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        TasteProfileSearchBaseActivity activity = this.activity;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        activity.supportFinishAfterTransition();

        // true tells the menu that the click was consumed.
        return true;
    }
}
