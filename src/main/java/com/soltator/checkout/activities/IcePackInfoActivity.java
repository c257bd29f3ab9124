/*
 * Asks whether ice packs should be added to the cart named by the intent's cart id. The screen
 * closes at once when there are no extras or the cart has no ice pack amount. The add button shows
 * a plain label when the amount is zero, or a label with the formatted price in the cart's
 * currency. Both buttons hand their clicks to listener classes that receive this activity.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.soltator.MainApplication;
import com.soltator.activities.BaseActivity;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.TextUtils;

import app.vintage.CartManager;
import app.checkout.handlers.IcePackAcceptListener;
import app.checkout.handlers.IcePackInfoCloseListener;

public class IcePackInfoActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ice_pack_info);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            supportFinishAfterTransition();
            return;
        }
        final CartBackend cart = CartManager.getCartById(extras.getLong("ARG_SHOPPING_CART_ID"));
        // A null amount means there is no ice pack choice to offer, so the screen closes.
        if (cart.ice_pack_option_amount == null) {
            supportFinishAfterTransition();
            return;
        }

        ((TextView) findViewById(R.id.no_thanks)).setOnClickListener(new IcePackInfoCloseListener(this));
        final TextView addIcePack = (TextView) findViewById(R.id.add_ice_pack);
        // intValue drops the fraction, so an amount of 0.5 also gets the plain label without a
        // price.
        if(cart.ice_pack_option_amount.intValue() == 0) {
            addIcePack.setText(R.string.add_ice_packs);
        } else {
            addIcePack.setText(getString(R.string.add_ice_packs_for_,
                    TextUtils.avgPriceFormatterWithZeroes(cart.ice_pack_option_amount.doubleValue(), cart.currency, MainApplication.defaultLocale)));
        }
        addIcePack.setOnClickListener(new IcePackAcceptListener(this));
    }
}
