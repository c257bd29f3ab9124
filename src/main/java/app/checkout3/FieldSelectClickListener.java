package app.checkout3;

import android.view.View;

import com.soltator.jsonModels.address.Field;

import java.util.Objects;

public final class FieldSelectClickListener implements View.OnClickListener {
    public final Field field;
    public final String key;
    public final AddressFormController presenter;

    public FieldSelectClickListener(AddressFormController addressFormController, String str, Field field) {
        this.presenter = addressFormController;
        this.key = str;
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        AddressFormController addressFormController = this.presenter;
        String str = this.key;
        Field field = this.field;
        Objects.requireNonNull(addressFormController);
        // Opens the picker for this field's key with false, unlike the state picker. A field with
        // no list throws.
        addressFormController.openFieldList(str, field.title, field.list.entries, false);
    }
}
