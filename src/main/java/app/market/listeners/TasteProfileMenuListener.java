/*
 * Closes the taste-profile questionnaire when the menu item is tapped, finishing after any
 * shared-element transition, and returns true to mark the tap handled.
 */
package app.market.listeners;

import android.view.MenuItem;

import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;

public final class TasteProfileMenuListener implements MenuItem.OnMenuItemClickListener {
    public final TasteProfileQuestionnaireActivity activity;

    public TasteProfileMenuListener(TasteProfileQuestionnaireActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        activity.supportFinishAfterTransition();
        return true;
    }
}
