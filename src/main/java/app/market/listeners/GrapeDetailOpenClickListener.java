/*
 * Opens the grape detail screen for the grape shown on the page, passing the page's objectId under
 * the "object_id" extra.
 */
package app.market.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.GrapeDetailActivity;
import com.soltator.elbevik.activities.GrapePageDetailActivity;

import app.core.ThrottledClickListener;

public class GrapeDetailOpenClickListener extends ThrottledClickListener {
    public final GrapePageDetailActivity pageActivity;

    public GrapeDetailOpenClickListener(GrapePageDetailActivity pageActivity) {
        this.pageActivity = pageActivity;
    }

    /**
     * Called from ThrottledClickListener instead of onClick directly, so any filtering of clicks
     * happens there.
     */
    @Override
    public void onThrottledClick(View v) {
        Intent intent = new Intent(pageActivity, GrapeDetailActivity.class);
        intent.putExtra("object_id", pageActivity.objectId);
        pageActivity.startActivity(intent);
    }
}
