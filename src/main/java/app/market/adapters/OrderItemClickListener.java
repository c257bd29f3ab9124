/*
 * Opens the vintage details screen for one purchased item tapped in the order history list. The
 * activity and merchant are read from the owning CartItemAdapter at click time. The row's wine
 * image is passed as the shared view, and the screen is tagged as order history for tracking.
 */
package app.market.adapters;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.jsonModels.PurchaseItem;

import app.vintage.CartItemViewHolder;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;

public class OrderItemClickListener implements View.OnClickListener {
    public final CartItemAdapter adapterOwner;
    public final PurchaseItem purchaseItem;
    public final CartItemViewHolder wineHolder;

    public OrderItemClickListener(CartItemAdapter owner, PurchaseItem purchaseItem, CartItemViewHolder wineHolder) {
        this.adapterOwner = owner;
        this.purchaseItem = purchaseItem;
        this.wineHolder = wineHolder;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = adapterOwner.activity;
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
        builder.setVintageId(purchaseItem.vintage.getId());
        builder.sharedView = wineHolder.wineImage;
        Merchant merchant = adapterOwner.merchant;
        // With no merchant the merchant id stays null instead of taking a default value.
        builder.merchantId = merchant != null ? Long.valueOf(merchant.getId()) : null;
        builder.fromScreen = TrackingSource.ORDER_HISTORY;
        builder.launch();
    }
}
