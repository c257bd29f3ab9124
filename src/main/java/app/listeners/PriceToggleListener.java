/*
 * Reacts when the price switch is toggled. It enables the save menu item and shows or hides the
 * expiration row and its divider to match the switch.
 */
package app.listeners;

import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.soltator.activities.AddPriceActivity;

public final class PriceToggleListener implements CompoundButton.OnCheckedChangeListener
{
    public final AddPriceActivity activity;

    public PriceToggleListener(AddPriceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        AddPriceActivity $this$apply = activity;
        MenuItem saveMenuItem = $this$apply.saveMenuItem;
        // The menu item may not exist yet, so it is enabled only when present. Any toggle, on or
        // off, counts as an edit worth saving.
        if(saveMenuItem != null)
        {
            saveMenuItem.setEnabled(true);
        }

        if(isChecked)
        {
            $this$apply.expirationLayout.setVisibility(View.VISIBLE);
            $this$apply.divider5View.setVisibility(View.VISIBLE);
        }
        else
        {
            // GONE, rather than INVISIBLE, removes the row and divider from layout so that the
            // views below move up.
            $this$apply.expirationLayout.setVisibility(View.GONE);
            $this$apply.divider5View.setVisibility(View.GONE);
        }

    }
}
