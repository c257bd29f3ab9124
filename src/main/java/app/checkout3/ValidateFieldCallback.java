/*
 * Receives the server's verdict on one address field and shows the returned message as an error on
 * that field's input layout when the value is marked invalid.
 */
package app.checkout3;

import com.soltator.jsonModels.address.ValidateField;
import com.soltator.views.TextInputLayoutWithEditText;

public class ValidateFieldCallback implements retrofit2.Callback<ValidateField> {
    public final AddressFormController checkout;
    public final TextInputLayoutWithEditText inputLayout;

    public ValidateFieldCallback(AddressFormController addressFormController, TextInputLayoutWithEditText textInputLayoutWithEditText) {
        this.checkout = addressFormController;
        this.inputLayout = textInputLayoutWithEditText;
    }

    @Override
    public void onResponse(retrofit2.Call<ValidateField> call, retrofit2.Response<ValidateField> apiResponse) {
        // Only a successful response whose body has valid set to false shows an error. A valid
        // result, an empty body or an HTTP error leave the field as it is.
        if (apiResponse.isSuccessful()) {
            ValidateField validateField = apiResponse.body();
            if (validateField != null && !validateField.valid) {
                AddressFormController.showError(this.checkout.activity, this.inputLayout, validateField.message);
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ValidateField> call, Throwable th) {
    }
}
