/*
 * Shows the address as it will be used, lists each error the address check returned, and offers
 * confirm, edit and back. onCreate reads the cart, whether the address is for shipping, the
 * display text and a JSON list of FieldError from the intent. Each error message becomes one line
 * in the error container. The confirm handler is what returns the OK result that the address
 * screens take as request 1002.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.address.FieldError;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.List;

import app.checkout.handlers.ConfirmAddressBackClickListener;
import app.checkout.handlers.ConfirmAddressClickListener;
import app.checkout.handlers.EditAddressClickListener;
import app.vintage.CartManager;
import soltator.web.app.R;

/**
 * Shows the address as it will be used, with what the address check found wrong, and lets the
 * user confirm it (result OK) or go back and edit it.
 */
public class ConfirmAddressActivity extends BaseActivity {
    public static final String TAG = ConfirmAddressActivity.class.getSimpleName();

    public CartBackend cart;
    public boolean isShipping;
    public String addressType;
    public String launchedFrom;
    public List<FieldError> errors;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);
        long cartId = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        cart = cartId == 0 ? null : CartManager.getCartById(cartId);
        // Without the extra the address counts as a shipping address, so addressType is
        // "Shipping".
        isShipping = getIntent().getBooleanExtra("ARG_IS_SHIPPING", true);
        addressType = isShipping ? "Shipping" : "Billing";
        launchedFrom = getIntent().getStringExtra("ARG_LAUNCHED_FROM");
        String errorJson = getIntent().getStringExtra("ARG_VALIDATE_FIELD_ERROR_LIST");
        // A null or empty error extra leaves errors null, and no error lines are added.
        errors = TextUtils.isEmpty(errorJson) ? null
                : new Gson().fromJson(errorJson, new TypeToken<List<FieldError>>() {
                }.getType());

        ((TextView) findViewById(R.id.address_info)).setText(getIntent().getStringExtra("ARG_DISPLAY_ADDRESS"));
        LinearLayout errorContainer = findViewById(R.id.container_error_fields);
        if (errors != null) {
            for (FieldError error : errors) {
                // Inflated with attachToRoot false, so the line takes the container's layout
                // params and is attached by the addView below, once per error.
                TextView line = (TextView) LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_1, errorContainer, false);
                line.setText(error.message);
                errorContainer.addView(line);
            }
        }
        findViewById(R.id.confirm_button).setOnClickListener(new ConfirmAddressClickListener(this));
        // The edit handler gets isShipping so it can go back to the matching address form.
        findViewById(R.id.edit_address).setOnClickListener(new EditAddressClickListener(this, isShipping));
        findViewById(R.id.back).setOnClickListener(new ConfirmAddressBackClickListener(this));
    }
}
