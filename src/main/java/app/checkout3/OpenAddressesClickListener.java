/*
 * Opens AddressesActivity from the holder's context for the holder's cart, passing the cart id
 * under the ARG_SHOPPING_CART_ID extra. The holder's cart and context are read at click time, not
 * at construction.
 */
package app.checkout3;

import android.content.Intent;
import android.view.View;

import com.soltator.checkout.AddressesActivity;

import java.util.Objects;

public final class OpenAddressesClickListener implements View.OnClickListener {
    public final MerchantInfoHolder host;

    public OpenAddressesClickListener(MerchantInfoHolder merchantInfoHolder) {
        this.host = merchantInfoHolder;
    }

    @Override
    public final void onClick(View view) {
        MerchantInfoHolder merchantInfoHolder = this.host;
        Objects.requireNonNull(merchantInfoHolder);
        Intent intent = new Intent(merchantInfoHolder.context, AddressesActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", merchantInfoHolder.cart.id);
        merchantInfoHolder.context.startActivity(intent);
    }
}
