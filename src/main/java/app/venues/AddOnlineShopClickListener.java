/*
 * Handles a tap on the add-online-shop footer. It casts the owning adapter's listener to a
 * scanned-at adapter, starts AddOnlineShopActivity for result from that adapter's activity with
 * request code 1, and records an analytics event.
 */
package app.venues;

import android.content.Intent;
import android.view.View;

import app.analytics2.EventTracker;
import com.soltator.activities.AddOnlineShopActivity;

public class AddOnlineShopClickListener implements View.OnClickListener
{
   public final AddOnlineShopAdapter owner;

    public AddOnlineShopClickListener(AddOnlineShopAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        ScannedAtAdapter scannedAtAdapter = (ScannedAtPlacesAdapter) owner.listener;
        Intent intent = new Intent(scannedAtAdapter.activity, AddOnlineShopActivity.class);
        scannedAtAdapter.activity.startActivityForResult(intent, 1);
        EventTracker.trackEvent("Android - Wine Page - Add Place");
    }
}
