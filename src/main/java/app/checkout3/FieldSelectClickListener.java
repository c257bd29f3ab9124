/*
 * Opens the controller's selection list for a list-type address field, passing its key, title and
 * list entries with the last flag false. StateSelectClickListener makes the same call with the
 * fixed key state and the flag true.
 */
package app.checkout3;

import android.view.View;

import com.soltator.jsonModels.address.Field;

import java.util.Objects;

public final class FieldSelectClickListener implements View.OnClickListener {
    public final Field field;
    public final String key;
    public final AddressFormController presenter;

    public FieldSelectClickListener(AddressFormController addressFormController, String key, Field field) {
        this.presenter = addressFormController;
        this.key = key;
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        AddressFormController addressFormController = this.presenter;
        String key = this.key;
        Field field = this.field;
        Objects.requireNonNull(addressFormController);
        addressFormController.openFieldList(key, field.title, field.list.entries, false);
    }
}
