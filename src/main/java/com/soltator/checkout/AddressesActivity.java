/*
 * Builds one block of text from the cart named by "ARG_SHOPPING_CART_ID" and shows it in a single
 * TextView. For each wine it lists the name with the year, then the producer address and the
 * importer address.
 */
package com.soltator.checkout;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import app.vintage.CartManager;
import app.vintage.VintageHelper;
import soltator.web.app.R;

/**
 * The producer and importer addresses of the wines in a cart, as the law asks shops to show them.
 */
public class AddressesActivity extends BaseActivity {
    public CartBackend cart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addresses);
        setTitle(R.string.producer_and_importer_addresses);
        // A missing id gives 0. If no cart is found, or it has no items, the view shows empty
        // text.
        cart = CartManager.getCartById(getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L));
        // Every entry ends with a newline, and the final trim removes the last one. For example,
        // two wines give "A\naddr\n\nB\naddr".
        StringBuilder text = new StringBuilder();
        if (cart != null && cart.items != null) {
            for (CartItemBackend item : cart.items) {
                // Items without a price, or with neither address, are skipped entirely, including
                // their name.
                if (item.price == null || (TextUtils.isEmpty(item.price.producer_address) && TextUtils.isEmpty(item.price.importer_address))) {
                    continue;
                }
                // A blank line goes only between entries, never before the first one.
                if (text.length() > 0) {
                    text.append("\n\n");
                }
                if (item.vintage != null) {
                    text.append(VintageHelper.getWineNameWithYear(item.vintage)).append('\n');
                }
                if (!TextUtils.isEmpty(item.price.producer_address)) {
                    text.append(item.price.producer_address).append('\n');
                }
                if (!TextUtils.isEmpty(item.price.importer_address)) {
                    text.append(item.price.importer_address).append('\n');
                }
            }
        }
        ((TextView) findViewById(R.id.producer_and_importer_addresses)).setText(text.toString().trim());
    }
}
