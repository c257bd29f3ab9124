/*
 * Builds a test address form for a country code. The code is prefilled from ApiClient and kept as
 * trimmed upper case while the user edits it. Two click listeners receive this activity and the
 * fields container. The first is bound to the plain build button and the second to the validated
 * one.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.api.ApiClient;
import app.listeners.AddressValidationClickListener;
import app.listeners.AddressValidationClickListener2;
import soltator.web.app.R;

/**
 * A test screen: builds the address form of a country, with or without validating as the user
 * types.
 */
public class AddressValidationTestActivity extends BaseFragmentActivity {

    public boolean autoValidate;
    /**
     * Holds the country code: first the one from ApiClient, then the trimmed, upper-cased field
     * text after each edit. For example, " de " becomes "DE".
     */
    public String selectedFieldName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_validation_test);
        EditText countryInput = (EditText) findViewById(R.id.country_code);
        LinearLayout container = (LinearLayout) findViewById(R.id.address_fields);
        selectedFieldName = ApiClient.getCountryCode();
        countryInput.setText(selectedFieldName);
        countryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged updates the value, so it always matches the field's final
                // text rather than an intermediate edit.
                selectedFieldName = s.toString().trim().toUpperCase();
            }
        });
        findViewById(R.id.build_button).setOnClickListener(new AddressValidationClickListener(this, container));
        findViewById(R.id.build_validated_button).setOnClickListener(new AddressValidationClickListener2(this, container));
    }
}
