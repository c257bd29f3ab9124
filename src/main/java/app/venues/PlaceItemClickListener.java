/*
 * Forwards a tap on a PlacesAdapter row to that adapter's listener. It casts the listener to
 * ScannedAtPlacesAdapter and calls onPlaceSelected with the Place captured when the row was bound.
 */
package app.venues;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Place;

public class PlaceItemClickListener implements View.OnClickListener
{
   public final PlacesAdapter.PlacesViewHolder holder;
   public final Place place;

    public PlaceItemClickListener(PlacesAdapter.PlacesViewHolder holder, Place place)
    {
        this.holder = holder;
        this.place = place;
    }

    @Override
    public void onClick(View v)
    {
        NearbyPlacesSection.PlaceSelectListener listener = holder.adapter.listener;
        ((ScannedAtPlacesAdapter) listener).onPlaceSelected(this.place);
    }
}
