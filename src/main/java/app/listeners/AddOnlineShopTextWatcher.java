/*
 * Text watcher for the add-online-shop screen that, after each edit, switches which clear button
 * shows; AddOnlineShopTouchListener does the opposite for the name field.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public class AddOnlineShopTextWatcher
    implements TextWatcher
{
    public final AddOnlineShopActivity activity;

    /**
     * The name button is hidden on every edit, and the URL button shows only while the URL field
     * is non-empty; a single space counts because nothing is trimmed here.
     */
    public void afterTextChanged(Editable editable)
    {
        activity.nameClearButton.setVisibility(View.GONE);
        if (activity.addressUrlInput.getText().toString().length() > 0)
        {
            activity.urlClearButton.setVisibility(View.VISIBLE);
            return;
        } else
        {
            activity.urlClearButton.setVisibility(View.GONE);
            return;
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {
    }

    public AddOnlineShopTextWatcher(AddOnlineShopActivity addOnlineShopActivity)
    {
        activity = addOnlineShopActivity;
    }
}
