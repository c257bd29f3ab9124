/*
 * Keeps the price screen's save menu item in step with the price field after each edit. An empty
 * field disables it, unless the screen was opened from the scanned-at activity, where it becomes
 * an enabled Skip; any text enables it. The title reads Save when a price was already loaded and
 * Add otherwise.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.soltator.activities.AddPriceActivity;
import com.soltator.activities.ScannedAtActivity;

import soltator.web.app.R;

public class PriceTextWatcher implements TextWatcher {
    public final AddPriceActivity activity;

    public PriceTextWatcher(AddPriceActivity addPriceActivity) {
        this.activity = addPriceActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // While the menu item is null, edits change nothing here.
        if (this.activity.saveMenuItem != null) {
            if (TextUtils.isEmpty(this.activity.priceEdit.getText().toString())) {
                this.activity.saveMenuItem.setEnabled(false);
                this.activity.saveMenuItem.setTitle(this.activity.priceLoaded ? R.string.save : R.string.add);
                // Coming from the scanned-at screen the price may be skipped
                if (!TextUtils.isEmpty(this.activity.from) && ScannedAtActivity.class.getSimpleName().equalsIgnoreCase(this.activity.from)) {
                    // Overrides the disabled state and title set just above.
                    this.activity.saveMenuItem.setEnabled(true);
                    this.activity.saveMenuItem.setTitle(R.string.skip);
                }
            } else {
                this.activity.saveMenuItem.setEnabled(true);
                this.activity.saveMenuItem.setTitle(this.activity.priceLoaded ? R.string.save : R.string.add);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
