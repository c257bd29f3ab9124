/*
 * Keeps the add-shop screen's controls in step with the shop name field after each edit.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public class ShopNameTextWatcher implements TextWatcher {

    public final AddOnlineShopActivity activity;

    public ShopNameTextWatcher(AddOnlineShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence,
                                  int start,
                                  int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence,
                              int start,
                              int before,
                              int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        final AddOnlineShopActivity activity = this.activity;
        // The URL clear button is hidden on every name change, whatever the text.
        activity.urlClearButton.setVisibility(View.GONE);
        // The name is trimmed first, so whitespace alone counts as empty. For example, "  "
        // disables the add action and hides the name clear button.
        if (activity.nameInput.getText().toString().trim().length() > 0) {
            activity.addMenuItem.setEnabled(true);
            activity.nameClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.addMenuItem.setEnabled(false);
            activity.nameClearButton.setVisibility(View.GONE);
        }
    }
}
