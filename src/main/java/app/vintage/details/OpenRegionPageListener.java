/*
 * A click handler that opens the region detail screen for a fixed region id. The owning
 * WineryAdapter's activity is used both to build the intent and to start it.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.RegionPageDetailActivity;

public final class OpenRegionPageListener implements View.OnClickListener {
    public final WineryAdapter adapter;
    public final Long regionId;

    public OpenRegionPageListener(WineryAdapter adapter, Long regionId) {
        this.adapter = adapter;
        this.regionId = regionId;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.activity, RegionPageDetailActivity.class);
        // The region id travels under the object_id key.
        intent.putExtra("object_id", regionId);
        adapter.activity.startActivity(intent);
    }
}
