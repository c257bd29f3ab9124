/*
 * Opens the grape detail screen for one grape id and then records a "read more" tracking call with
 * the activity's type label and the page name given at construction.
 */
package app.market.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.GrapePageDetailActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity;

public final class GrapeDetailClickListener2 implements View.OnClickListener {
    public final TasteProfileSearchSignalBaseActivity activity;
    public final long grapeId;
    public final String pageName;

    public GrapeDetailClickListener2(TasteProfileSearchSignalBaseActivity activity, long grapeId, String pageName) {
        this.activity = activity;
        this.grapeId = grapeId;
        this.pageName = pageName;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, GrapePageDetailActivity.class);
        // The detail screen receives the id under the "object_id" key, as a long.
        intent.putExtra("object_id", this.grapeId);
        this.activity.startActivity(intent);
        // Tracking runs after startActivity returns. The new screen only starts once this click
        // handler finishes, so the event is still sent from this screen.
        this.activity.trackReadMore(this.activity.getTypeLabel(), this.pageName);
    }
}
