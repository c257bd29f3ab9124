/*
 * Opens the controller's selection list for the state field under the fixed key state, whatever
 * the field's own key is. It passes the field's title and list entries and sets the last flag to
 * true.
 */
package app.checkout3;

import android.view.View;

import com.soltator.jsonModels.address.Field;

import java.util.Objects;

public final class StateSelectClickListener implements View.OnClickListener {
    public final Field field;
    public final AddressFormController presenter;

    public StateSelectClickListener(AddressFormController addressFormController, Field field) {
        this.presenter = addressFormController;
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        AddressFormController addressFormController = this.presenter;
        Field field = this.field;
        Objects.requireNonNull(addressFormController);
        addressFormController.openFieldList("state", field.title, field.list.entries, true);
    }
}
