/*
 * Shows the cart merchant's delivery instruction options in a bottom sheet and returns the
 * instructions the user types. onCreate loads the cart named by the intent's cart id and copies
 * the merchant's instruction options into a list. It appends one extra entry built here and hands
 * the list to ShippingOptionsPagerAdapter on the recycler view, which also acts as the bottom
 * sheet. When the dialog reports entered text through onInstructionsEntered, the text is written
 * into that extra entry, which goes back as the RESULT_OK extra "ARG_SELECTED_OPTION". Hiding the
 * sheet or pressing home closes the screen without setting a result.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.OptionBackend;

import app.vintage.CartManager;
import checkout.options.ShippingOptionsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeliveryInstructionsActivityWithBottomSheetBehaviour extends BaseActivity implements AddDeliveryInstructionsDialogFragment.InstructionsListener {

    public RecyclerView recyclerView;
    public CartBackend cart;
    /**
     * The extra "other" entry built in onCreate; onInstructionsEntered writes the typed text into
     * it and returns it.
     */
    public OptionBackend selectedOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_delivery_instructions_with_bottom_sheet_behaviour);

        getWindow().setStatusBarColor(getBaseContext().
            getColor(android.R.color.transparent));

        recyclerView = findViewById(R.id.recycler_view);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(recyclerView);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Swiping the sheet away closes the screen instead of leaving an empty window.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        Intent intent = getIntent();
        long cartId = intent.getLongExtra("ARG_SHOPPING_CART_ID", 0);
        cart = CartManager.getCartById(cartId);

        OptionBackend selectedOption = (OptionBackend) getIntent().getSerializableExtra("ARG_SELECTED_OPTION");

        List<OptionBackend> options = new ArrayList<>();
        // Any missing level in this chain leaves the merchant options out, so the list then holds
        // only the "other" entry.
        if (cart.merchant != null
            && cart.merchant.shipping_options != null
            && cart.merchant.shipping_options.deliveryInstructions != null
            && cart.merchant.shipping_options.deliveryInstructions.options != null) {
            options.addAll(cart.merchant.shipping_options.deliveryInstructions.options);
        }
        this.selectedOption = new OptionBackend();
        // Integer.MAX_VALUE marks the entry created here; it is added last in the list, after
        // every merchant option.
        this.selectedOption.id = Integer.MAX_VALUE;
        this.selectedOption.name = getString(R.string.other);
        options.add(this.selectedOption);

        // The adapter gets this activity, the cart id, a title and a subtitle string, plus the
        // combined option list.
        ShippingOptionsPagerAdapter adapter = new ShippingOptionsPagerAdapter(this,
            cart.id,
            getString(R.string.delivery_instructions),
            getString(R.string.not_home_when_we_deliver_tell_us_where_to_place_the_wine),
            options);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onInstructionsEntered(String instructions) {
        // The returned option keeps the MAX_VALUE id and carries the user's text as its name.
        selectedOption.name = instructions;

        Intent data = new Intent();
        data.putExtra("ARG_SELECTED_OPTION", selectedOption);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //Determine proper action by item id
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
