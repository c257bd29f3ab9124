/*
 * Opens the details screen for the clicked vintage from a comparison row. It marks whether the
 * vintage has its own image and tags vintage comparison as the source screen.
 */
package app.vintage;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.Vintage;

public final class VintageComparisonClickListener implements View.OnClickListener {
    public final WineViewHolder holder;
    public final Vintage        vintage;

    public VintageComparisonClickListener(WineViewHolder holder, Vintage vintage) {
        this.holder = holder;
        this.vintage = vintage;
    }

    @Override
    public final void onClick(View v) {
        WineViewHolder holder = this.holder;
        Vintage vintage = this.vintage;
        // The row must be hosted in an AppCompatActivity; any other context makes this cast throw.
        AppCompatActivity activity = (AppCompatActivity) holder.itemView.getContext();
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);

        builder.setVintageId(vintage.getId());
        builder.perfectBottleShot = vintage.getImage_id() != null;
        builder.fromScreen = TrackingSource.VINTAGE_COMPARISON;
        builder.launch();
    }
}
