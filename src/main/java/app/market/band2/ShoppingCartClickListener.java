/*
 * Opens the shopping cart screen for the band's merchant.
 */
package app.market.band2;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.ShoppingCartActivity;

import app.vintage.CartManager;

public final class ShoppingCartClickListener implements View.OnClickListener {

    public final MerchantCompleteCartBand band;

    public ShoppingCartClickListener(MerchantCompleteCartBand merchantCompleteCartBand) {
        this.band = merchantCompleteCartBand;
    }

    @Override
    public final void onClick(View view) {
        MerchantCompleteCartBand merchantCompleteCartBand = this.band;
        Intent intent = new Intent(merchantCompleteCartBand.activity, ShoppingCartActivity.class);
        // The cart is looked up by merchant id at tap time and passed under ARG_SHOPPING_CART_ID.
        // This uses the band's merchantId field, while the logo listener reads merchant.getId().
        intent.putExtra("ARG_SHOPPING_CART_ID", CartManager.getCartByMerchantId(merchantCompleteCartBand.merchantId));
        merchantCompleteCartBand.activity.startActivity(intent);
    }
}
