/*
 * Opens vintage details for a tapped bottle in an order's purchase list. It passes the bottle
 * image as the shared view and marks the source as order history.
 */
package app.market.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.PurchaseItem;

import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;

public class VintageClickListener3 implements View.OnClickListener {
    public final PurchaseBottleAdapter adapter;
    public final BottleListAdapter.BottleViewHolder holder;

    public VintageClickListener3(PurchaseBottleAdapter adapter, BottleListAdapter.BottleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is taken when the row is tapped, so it matches the current list.
        PurchaseItem item = this.adapter.purchaseItems.get(this.holder.getAdapterPosition());
        Context context = this.adapter.context;

        // Nothing happens when the adapter's context is not an Activity or the item has no
        // vintage.
        if (context instanceof Activity) {
            Vintage vintage = item.vintage;
            if (vintage != null) {
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder((FragmentActivity) context);
                builder.setVintageId(vintage.getId());
                builder.sharedView = this.holder.image;
                builder.fromScreen = TrackingSource.ORDER_HISTORY;
                builder.launch();
            }
        }
    }
}
