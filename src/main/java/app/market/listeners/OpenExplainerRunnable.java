/*
 * Opens the taste-profile explainer screen with a scene transition. It passes along the base
 * activity's show and action tracking events and its search type, so the explainer can log against
 * the same context.
 */
package app.market.listeners;

import android.content.Intent;
import android.os.Bundle;

import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalExplainerActivity;

public final class OpenExplainerRunnable implements Runnable {
    public final TasteProfileSearchSignalBaseActivity activity;

    public OpenExplainerRunnable(TasteProfileSearchSignalBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The transition bundle is built from the launching activity, so any views it has marked
        // as shared animate into the explainer.
        Bundle bundle = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(this.activity).toBundle();
        Intent intent = new Intent(this.activity, TasteProfileSearchSignalExplainerActivity.class);
        intent.putExtra("TRACKING_EVENT_SHOW", this.activity.getShowEventType());
        intent.putExtra("TRACKING_EVENT_ACTION", this.activity.getActionEventType());
        // The search type is read when run() executes, not when the runnable is constructed.
        intent.putExtra("SEARCH_TYPE", this.activity.searchType);
        this.activity.startActivity(intent, bundle);
    }
}
