/*
 * Opens the region detail screen for the region held by a region binder. The binder's context and
 * region are read when the click happens, and the region's id is passed under "object_id".
 */
package app.elbevik.binders;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.RegionPageDetailActivity;

public final class SubRegionClickListener implements View.OnClickListener {
    public final RegionBinder f$0;

    @Override
    public final void onClick(View view) {
        RegionBinder regionBinder = this.f$0;
        Intent intent = new Intent(regionBinder.context, RegionPageDetailActivity.class);
        intent.putExtra("object_id", regionBinder.region.getId());
        regionBinder.context.startActivity(intent);
    }

    public SubRegionClickListener(RegionBinder regionBinder) {
        this.f$0 = regionBinder;
    }
}
