/*
 * Opens the reviews-by-taste screen for one flavor when clicked. It passes the wine id and the
 * selected flavor as extras, built from the adapter and flavor captured at construction.
 */
package app.vintage.details;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.jsonModels.Flavor;

public final class OpenTasteReviewsListener implements View.OnClickListener {
    public final TasteCharacteristicsAdapter.FlavorAdapter adapter;
    public final Flavor flavor;

    public OpenTasteReviewsListener(TasteCharacteristicsAdapter.FlavorAdapter flavorAdapter, Flavor flavor) {
        this.adapter = flavorAdapter;
        this.flavor = flavor;
    }

    @Override
    public final void onClick(View view) {
        TasteCharacteristicsAdapter.FlavorAdapter flavorAdapter = this.adapter;
        Flavor selectedFlavor = this.flavor;
        Intent intent = new Intent(flavorAdapter.context, ReviewsByTasteActivity.class);
        // The adapter's host is cast to VintageDetailsActivity, so the cast throws for any other
        // kind of host.
        intent.putExtra("wine_id", ((VintageDetailsActivity) flavorAdapter.tweakAdapter.host).getWineId());
        intent.putExtra("selected_flavor", selectedFlavor);
        flavorAdapter.context.startActivity(intent);
    }
}
