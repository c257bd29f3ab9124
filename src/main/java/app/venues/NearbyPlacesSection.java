/*
 * Renders a list of Place rows inside a sectioned RecyclerView. The section reports its row count,
 * creates one PlaceViewHolder per row and binds each row to the place at the same index in places.
 * Binding measures the straight-line distance from the section's latitude and longitude to the
 * place, then fills in the name, category, verified badge and wine count and attaches a click
 * listener. A click hands the place to the listener, which must be a ScannedAtPlacesAdapter
 * because onClick casts it to that type. ShowAllClickListener changes the collapsed flag and
 * ScannedAtPlacesAdapter.sectionForPosition reads it, so the flag controls how many rows this
 * section exposes.
 */
package app.venues;

import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.views.SpannableTextView;

import app.util.AppUtils;
import app.vintage.UserUtils;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * Section listing places with their name, category, distance and number of wines.
 */
public class NearbyPlacesSection extends ListItem {

    /**
     * This and longitude are the origin for distances. They are boxed, so either may be null, and
     * then every bound row gets a distance of 0.
     */
    public final Double latitude;

    public final Double longitude;

    /**
     * Callers fill this list directly, and its order is the row order. getItemCount may expose
     * fewer rows than the list holds.
     */
    public List<Place> places = new ArrayList<>();
    public PlaceSelectListener listener;
    /**
     * Starts true, so getItemCount reports every place until something sets it to false.
     * ShowAllClickListener sets it back to true when the offline show-all row is tapped.
     */
    public boolean collapsed = true;
    /**
     * Has no methods; clicks reach the listener through a cast to ScannedAtPlacesAdapter instead.
     */
    public interface PlaceSelectListener {

    }

    public NearbyPlacesSection(AdapterConfig adapter, PlaceSelectListener listener, Double latitude, Double longitude) {
        super(adapter);
        this.listener = listener;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Example: with 5 places this returns 3 when collapsed is false and 5 when it is true; with 2
     * places it returns 2 either way.
     */
    @Override
    public int getItemCount() {
        // only the first three places are shown while the flag is off
        if (places.size() > 3 && !collapsed) return 3;
        else return places.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        PlaceViewHolder vh = new PlaceViewHolder(parent);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        PlaceViewHolder vh = (PlaceViewHolder)holder;
        // i is the index within this section, so it stays below getItemCount, which never exceeds
        // places.size().
        Place place = places.get(i);
        vh.bind(place, latitude, longitude);
    }

    public class PlaceViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public final TextView categoryView;

        public final SpannableTextView distanceView;

        public final TextView verifiedView;

        public final TextView winesCountView;

        public final TextView winesLabelView;

        public final ImageView logoView;

        public PlaceViewHolder(ViewGroup parent) {
            super(AppUtils.inflateLayout(parent, R.layout.nearby_list_item, parent, false));
            nameView = itemView.findViewById(R.id.txtLocationName);
            categoryView = itemView.findViewById(R.id.txtLocationCategory);
            distanceView = itemView.findViewById(R.id.txtDistanceToAddress);
            verifiedView = itemView.findViewById(R.id.txtHasVerifiedWineList);
            winesCountView= itemView.findViewById(R.id.txtNoOfWines);
            winesLabelView = itemView.findViewById(R.id.txtWines);
            logoView = itemView.findViewById(R.id.imgViewLocationLogo);
        }

        void bind(Place place, Double sourceLat, Double sourceLng) {
            String name = place.getName();
            String category = place.getCategory();
            String address = "";
            if(place.getAddress() != null) {
               address = place.getAddress().street;
            }

            // Stays 0 when any of the four coordinates is null, and UserUtils.showDistance then
            // receives 0.
            long distance = 0L;
            if (place.getLat() != null && place.getLng() != null && sourceLat != null && sourceLng != null) {
                float[] distanceResults = new float[1];
                // Location.distanceBetween writes the distance in metres into results[0]. The cast
                // to long truncates it, so 152.9 m becomes 152.
                Location.distanceBetween(sourceLat, sourceLng, place.getLat(), place.getLng(), distanceResults);
                distance = (long) distanceResults[0];
            }

            // The name is cleared explicitly so that a recycled holder does not keep the previous
            // place's name.
            if (!TextUtils.isEmpty(name)) {
                this.nameView.setText(name);
            } else {
                this.nameView.setText("");
            }

            if (!TextUtils.isEmpty(category)) {
                this.categoryView.setVisibility(View.VISIBLE);
                this.categoryView.setText(category);
            } else {
                // GONE removes the category line from the layout, so a recycled row shows no stale
                // category.
                this.categoryView.setVisibility(View.GONE);
            }

            // The stored country preference defaults to "us", and the last argument to
            // showDistance is true only when it equals "us".
            String userCountry = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us");
            UserUtils.showDistance(this.distanceView, distance, address, "us".equals(userCountry));

            if (place.getHas_verified_wine_list()) {
                this.verifiedView.setVisibility(View.VISIBLE);
            } else {
                this.verifiedView.setVisibility(View.GONE);
            }

            long noOfWines = place.getBought_vintages_count();

            logoView.setBackgroundResource(R.drawable.background_styled_round);

            // Example: 1 wine gives "1" with R.string.wine, 4 gives "4" with R.string.wines, and 0
            // or less clears both views.
            if (noOfWines > 0) {
                this.winesLabelView.setText(R.string.wines);
                this.winesCountView.setText(String.valueOf(noOfWines));
                if (noOfWines == 1) this.winesLabelView.setText(R.string.wine);
            } else {
                this.winesCountView.setText("");
                this.winesLabelView.setText("");
            }

            // A new listener is created on each bind and captures this row's place, so a recycled
            // holder opens the place it currently shows.
            itemView.setOnClickListener(new PlaceClickListener(this, place));
        }

        private class PlaceClickListener implements View.OnClickListener {

            final PlaceViewHolder holder;

            final Place place;

            PlaceClickListener(PlaceViewHolder holder, Place place) {
                this.holder = holder;
                this.place = place;
            }

            /**
             * This only works when listener is a ScannedAtPlacesAdapter, because the marker
             * interface itself offers no callback.
             */
            @Override
            public void onClick(View v) {
                ((ScannedAtPlacesAdapter) listener).onPlaceSelected(place);
            }
        }
    }
}
