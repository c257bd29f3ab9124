/*
 * Opens AddPlaceActivity when the add-place footer is tapped. It passes the scanned-at adapter's
 * latitude and longitude as "latitude" and "longitude" extras, logs an analytics event, and then
 * starts the activity for result with request code 1.
 */
package app.venues;

import android.content.Intent;
import android.view.View;

import app.analytics2.EventTracker;
import com.soltator.activities.AddPlaceActivity;

public class AddPlaceClickListener implements View.OnClickListener
{
   public final AddPlaceAdapter owner;

    public AddPlaceClickListener(AddPlaceAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // The cast throws ClassCastException if the adapter was built with any other listener
        // implementation.
        ScannedAtAdapter scannedAtAdapter = (ScannedAtAdapter) owner.listener;
        Intent intent = new Intent(scannedAtAdapter.activity, AddPlaceActivity.class);
        intent.putExtra("latitude", scannedAtAdapter.latitude);
        intent.putExtra("longitude", scannedAtAdapter.longitude);
        EventTracker.trackEvent("Android - Wine Page - Add Place");
        scannedAtAdapter.activity.startActivityForResult(intent, 1);
    }
}
