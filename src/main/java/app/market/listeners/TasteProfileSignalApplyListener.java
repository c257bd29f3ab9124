/*
 * Click handler that calls onNegativeSelected with the activity's current search type and type id.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity;

/**
 * Reads searchType and typeId from the activity at click time, not when the listener is created.
 */
public final class TasteProfileSignalApplyListener implements View.OnClickListener {

    public final TasteProfileSearchSignalBaseActivity activity;

    public TasteProfileSignalApplyListener(TasteProfileSearchSignalBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TasteProfileSearchSignalBaseActivity activity = this.activity;
        activity.onNegativeSelected(activity.searchType, activity.typeId);
    }
}
