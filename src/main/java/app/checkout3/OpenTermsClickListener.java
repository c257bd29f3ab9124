/*
 * Opens the merchant's terms URL from the holder's cart in whatever app handles ACTION_VIEW for
 * it. The cart, merchant and URL are read at click time, so changes made after construction are
 * picked up.
 */
package app.checkout3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Objects;

public final class OpenTermsClickListener implements View.OnClickListener {
    public final MerchantInfoHolder host;

    public OpenTermsClickListener(MerchantInfoHolder merchantInfoHolder) {
        this.host = merchantInfoHolder;
    }

    @Override
    public final void onClick(View view) {
        MerchantInfoHolder merchantInfoHolder = this.host;
        Objects.requireNonNull(merchantInfoHolder);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(merchantInfoHolder.cart.merchant.tos_url));
        merchantInfoHolder.context.startActivity(intent);
    }
}
