package app.checkout3;

import com.soltator.jsonModels.address.ValidateField;
import com.soltator.views.TextInputLayoutWithEditText;

/**
 * Shows an error on the field when the server reports the value as invalid.
 */
public class ValidateFieldCallback implements w.f<ValidateField> {
    public final AddressFormController checkout;
    public final TextInputLayoutWithEditText inputLayout;

    public ValidateFieldCallback(AddressFormController addressFormController, TextInputLayoutWithEditText textInputLayoutWithEditText) {
        this.checkout = addressFormController;
        this.inputLayout = textInputLayoutWithEditText;
    }

    @Override
    public void w(w.d_2<ValidateField> call, w.a0_2<ValidateField> apiResponse) {
        if (apiResponse.a()) {
            ValidateField validateField = apiResponse.b;
            // A null body or a valid result leaves the field unchanged; failures and non-success
            // responses are ignored.
            if (validateField != null && !validateField.valid) {
                AddressFormController.showError(this.checkout.activity, this.inputLayout, validateField.message);
            }
        }
    }

    @Override
    public void k(w.d_2<ValidateField> call, Throwable th) {
    }
}
