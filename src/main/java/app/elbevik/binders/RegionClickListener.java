/*
 * Opens the region detail screen for the region shown in a region tree row, sending that region's
 * id under "object_id".
 */
package app.elbevik.binders;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.restmanager.vivinomodels.RegionBackend;

public final class RegionClickListener implements View.OnClickListener {
    public final RegionTreeAdapter.RegionTreeHolder f$0;
    public final RegionBackend f$1;

    @Override
    public final void onClick(View view) {
        RegionTreeAdapter.RegionTreeHolder regionTreeHolder = this.f$0;
        RegionBackend regionBackend = this.f$1;
        // The context is taken from the holder's item view when the click happens, so it is the
        // context the row was inflated with.
        Intent intent = new Intent(regionTreeHolder.itemView.getContext(), RegionPageDetailActivity.class);
        intent.putExtra("object_id", regionBackend.getId());
        regionTreeHolder.itemView.getContext().startActivity(intent);
    }

    public RegionClickListener(RegionTreeAdapter.RegionTreeHolder regionTreeHolder, RegionBackend regionBackend) {
        this.f$0 = regionTreeHolder;
        this.f$1 = regionBackend;
    }
}
