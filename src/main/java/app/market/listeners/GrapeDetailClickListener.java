/*
 * Forwards a click to the grape detail screen as a preference change, always passing true to
 * onPreferenceChanged.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.elbevik.activities.GrapeDetailActivity;

public final class GrapeDetailClickListener implements View.OnClickListener {
    public final GrapeDetailActivity activity;

    public GrapeDetailClickListener(GrapeDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        activity.onPreferenceChanged(true);
    }
}
