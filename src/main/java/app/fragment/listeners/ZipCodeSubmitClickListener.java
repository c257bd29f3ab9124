/*
 * Validates the zip code typed into the bottom sheet and submits it. Empty input, or a length that
 * differs from a nonempty field mask, sets an error on the input layout. Valid input for the
 * country stored in preferences is sent as an order request with a progress indicator and is
 * handled by ZipCodeRequestCallback; input for any other country is submitted directly.
 */
package app.fragment.listeners;

import android.text.TextUtils;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;
import com.soltator.jsonModels.address.Field;
import com.soltator.views.R;

import app.vintage.CartManager;

public final class ZipCodeSubmitClickListener implements View.OnClickListener {
    public final InputZipCodeBottomSheetDialogFragment host;
    public final Field addressField;

    @Override
    public final void onClick(final View view) {
        final InputZipCodeBottomSheetDialogFragment fragment = this.host;
        final Field addressField = this.addressField;
        final String zipCode = fragment.zipInputLayout.getEditText().getText().toString();
        final boolean empty = TextUtils.isEmpty(zipCode);
        // invalid stays true while the input is invalid, and submission is skipped then.
        boolean invalid = true;
        if (empty) {
            fragment.zipInputLayout.setError(fragment.getString(R.string.required));
        }
        else if (!TextUtils.isEmpty(addressField.mask) && addressField.mask.length() != zipCode.length()) {
            fragment.zipInputLayout.setError(fragment.getString(R.string.error_required_format, addressField.mask));
        }
        else {
            invalid = false;
        }
        if (!invalid) {
            final String countryCode = fragment.countryCode;
            // The zip code is validated remotely only for the user's own country
            if (countryCode != null && countryCode.equals(CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null))) {
                fragment.progressBarContainer.setVisibility(View.VISIBLE);
                CartManager.sendOrderRequest(fragment.getActivity(), fragment.countryCode, "zip", zipCode, null, new ZipCodeRequestCallback(fragment, zipCode));
            }
            else {
                InputZipCodeBottomSheetDialogFragment.submitZipCode(fragment, zipCode);
            }
        }
    }

    public ZipCodeSubmitClickListener(final InputZipCodeBottomSheetDialogFragment host, final Field addressField) {
        this.host = host;
        this.addressField = addressField;
    }
}
