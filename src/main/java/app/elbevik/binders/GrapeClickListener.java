/*
 * Opens the grape detail screen for the grape bound to a list row, passing that grape's id in the
 * intent under the key "object_id".
 */
package app.elbevik.binders;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.elbevik.activities.GrapePageDetailActivity;

public final class GrapeClickListener implements View.OnClickListener {
    public final GrapeListAdapter f$0;
    public final Grape f$1;

    @Override
    public final void onClick(View view) {
        final GrapeListAdapter grapeListAdapter = this.f$0;
        final Grape grape = this.f$1;
        // The adapter's context, not the clicked view's, both builds and starts the intent.
        Intent intent = new Intent(grapeListAdapter.context, GrapePageDetailActivity.class);
        intent.putExtra("object_id", grape.getId());
        grapeListAdapter.context.startActivity(intent);
    }

    public GrapeClickListener(GrapeListAdapter grapeListAdapter, Grape grape) {
        this.f$0 = grapeListAdapter;
        this.f$1 = grape;
    }
}
