/*
 * Opens the merchant's impressum URL from the holder's cart with an ACTION_VIEW intent, so the
 * system picks the app that shows it.
 */
package app.checkout3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class ImpressumClickListener implements View.OnClickListener {
    public final MerchantInfoHolder holder;

    public ImpressumClickListener(MerchantInfoHolder merchantInfoHolder) {
        this.holder = merchantInfoHolder;
    }

    @Override
    public final void onClick(View view) {
        MerchantInfoHolder merchantInfoHolder = this.holder;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // MerchantInfoHolder attaches this listener only when impressum_url is non-null.
        intent.setData(Uri.parse(merchantInfoHolder.cart.merchant.impressum_url));
        merchantInfoHolder.context.startActivity(intent);
    }
}
