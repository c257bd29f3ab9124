/*
 * Feeds BottleListAdapter from a list of purchase items. Each position maps to one item's vintage,
 * image URI and bottle count. Binding uses the base bottle cell and adds a click listener to the
 * image.
 */
package app.market.adapters;

import android.content.Context;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.PurchaseItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.List;

import app.market.utils.PurchaseUtils;

/**
 * Adapter for showing the bottles of purchased items.
 */
public class PurchaseBottleAdapter extends BottleListAdapter {

    /**
     * Kept by reference, so getCount reflects the list's size at the moment it is called.
     */
    public final List<PurchaseItem> purchaseItems;

    public PurchaseBottleAdapter(Context context, List<PurchaseItem> purchaseItems) {
        super(context);
        this.purchaseItems = purchaseItems;
    }

    @Override
    public int getCount() {
        return purchaseItems.size();
    }

    @Override
    public boolean isBottleCountVisible(int position) {
        // Always true, so purchase cells always show a count and never show the unavailable icon.
        return true;
    }

    @Override
    public Uri getImageUriAt(int position) {
        return PurchaseUtils.getVintageImageUri(purchaseItems.get(position));
    }

    @Override
    public int getBottleCountAt(int position) {
        return purchaseItems.get(position).bottleCount;
    }

    @Override
    public VintageBackend getVintageAt(int position) {
        return purchaseItems.get(position).vintage;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BottleViewHolder holder = (BottleViewHolder)viewHolder;
        super.bindBottle(holder, position);
        // The listener is set on every bound cell, including the +N overflow tile, because
        // bindBottle returns before this line either way.
        holder.image.setOnClickListener(new VintageClickListener3(this, holder));
    }
}
