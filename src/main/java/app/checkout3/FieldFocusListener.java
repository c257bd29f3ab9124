/*
 * Reacts when an address form field loses focus with text in it: the server may check the field,
 * and the field may trigger a prefill of other fields. The validation request uses the
 * controller's current country code and the field key. Its result goes to ValidateFieldCallback
 * together with this field's layout.
 */
package app.checkout3;

import android.text.TextUtils;
import android.view.View;

import com.soltator.jsonModels.address.Field;
import com.soltator.views.TextInputLayoutWithEditText;

import app.api.ApiClient;

import java.util.ArrayList;
import java.util.Objects;

public final class FieldFocusListener implements View.OnFocusChangeListener {
    public final Field field;
    public final String fieldKey;
    public final TextInputLayoutWithEditText inputLayout;
    public final AddressFormController presenter;

    public FieldFocusListener(AddressFormController addressFormController, TextInputLayoutWithEditText textInputLayoutWithEditText, Field field, String fieldKey) {
        this.presenter = addressFormController;
        this.inputLayout = textInputLayoutWithEditText;
        this.field = field;
        this.fieldKey = fieldKey;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        boolean prefillsOthers;
        AddressFormController addressFormController = this.presenter;
        TextInputLayoutWithEditText textInputLayoutWithEditText = this.inputLayout;
        Field field = this.field;
        String fieldKey = this.fieldKey;
        Objects.requireNonNull(addressFormController);
        // Gaining focus, or leaving the field empty, does nothing.
        if (!hasFocus && !TextUtils.isEmpty(textInputLayoutWithEditText.getEditText().getText().toString())) {
            if (field.must_validate) {
                // Clears any earlier error before the new request, so an old message is not shown
                // while validation is pending.
                textInputLayoutWithEditText.getEditText().setError(null);
                ApiClient.getInstance().getApi().validateField(addressFormController.countryCode, fieldKey, textInputLayoutWithEditText.getEditText().getText().toString()).enqueue(new ValidateFieldCallback(addressFormController, textInputLayoutWithEditText));
            }
            ArrayList<String> prefillFields = field.prefill_fields;
            if (prefillFields != null && !prefillFields.isEmpty()) {
                prefillsOthers = true;
            } else {
                prefillsOthers = false;
            }
            // Prefill runs independently of validation, so the same text can both be validated and
            // used to prefill other fields.
            if (prefillsOthers) {
                addressFormController.fetchPrefill(fieldKey, textInputLayoutWithEditText.getEditText().getText().toString(), true);
            }
        }
    }
}
