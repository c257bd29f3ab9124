/*
 * Click handler that calls onPositiveSelected with the activity's current search type and type id.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity;

/**
 * Reads searchType and typeId from the activity at click time, so it follows later changes.
 */
public final class TasteProfileSignalResetListener implements View.OnClickListener {

    public final TasteProfileSearchSignalBaseActivity activity;

    public TasteProfileSignalResetListener(TasteProfileSearchSignalBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TasteProfileSearchSignalBaseActivity activity = this.activity;
        activity.onPositiveSelected(activity.searchType, activity.typeId);
    }
}
