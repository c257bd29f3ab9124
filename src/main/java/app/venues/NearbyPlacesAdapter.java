/*
 * Renders a list of nearby places in which each row is a pair of a stored Place and a
 * CompactVenue. A row with a Place uses the stored fields; otherwise it uses the venue's fields.
 * bind gathers the name, category, address, coordinates and a wine count, and computes the
 * straight-line distance from the user with Location.distanceBetween. It then fills the
 * nearby_list_item views and installs a PlaceSaveClickListener that carries the pair onward. The
 * user coordinates are fixed at construction and passed to every bind.
 */
package app.venues;

import android.location.Location;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import app.util.AppUtils;
import app.vintage.UserUtils;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.jsonModels.CompactVenue;
import com.soltator.views.SpannableTextView;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public class NearbyPlacesAdapter extends ListItem
{
   /**
    * Each pair holds the stored Place as first, or null as first with the venue as second; bind
    * reads second only when first is null. Callers fill the list directly, and nothing here sends
    * a change notification.
    */
   public List<Pair<Place, CompactVenue>> items;
   public NearbyPlacesListener listener;
   /**
    * Nullable: if either user coordinate is null, every row shows a distance of 0.
    */
   public final Double userLatitude;
   public final Double userLongitude;

    public interface NearbyPlacesListener
    {
    }

    public NearbyPlacesAdapter(AdapterConfig config, NearbyPlacesListener listener, Double userLatitude, Double userLongitude)
    {
        super(config);
        items = new ArrayList<>();
        this.listener = listener;
        this.userLatitude = userLatitude;
        this.userLongitude = userLongitude;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        return new NearbyPlaceViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        NearbyPlaceViewHolder nearbyPlaceViewHolder = (NearbyPlaceViewHolder) holder;
        // Raw Pair to match bind's untyped parameter; the elements are still a Place and a
        // CompactVenue.
        Pair place = items.get(position);
        nearbyPlaceViewHolder.bind(place, userLatitude, userLongitude);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public class NearbyPlaceViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Exposes the enclosing adapter so PlaceSaveClickListener can reach its listener.
         */
        public final NearbyPlacesAdapter adapter = NearbyPlacesAdapter.this;
        public final TextView nameView;
        public final TextView categoryView;
        public final SpannableTextView distanceView;
        public final TextView verifiedView;
        public final TextView wineCountView;
        public final TextView winesLabelView;
        public final ImageView logoView;

        public NearbyPlaceViewHolder(ViewGroup parent)
        {
            super(AppUtils.inflateLayout(parent, R.layout.nearby_list_item, parent, false));
            nameView = (TextView) itemView.findViewById(R.id.txtLocationName);
            categoryView = (TextView) itemView.findViewById(R.id.txtLocationCategory);
            distanceView = (SpannableTextView) itemView.findViewById(R.id.txtDistanceToAddress);
            verifiedView = (TextView) itemView.findViewById(R.id.txtHasVerifiedWineList);
            wineCountView = (TextView) itemView.findViewById(R.id.txtNoOfWines);
            winesLabelView = (TextView) itemView.findViewById(R.id.txtWines);
            logoView = (ImageView) itemView.findViewById(R.id.imgViewLocationLogo);
        }

        public void bind(Pair item, Double userLatitude, Double userLongitude)
        {
            // These empty defaults mean a venue with no name, primary category or address shows a
            // blank field, and the category view is hidden below.
            String name = "";
            String category = "";
            String address = "";
            Double lat;
            Double lon;
            // Count shown in the wine badge; it stays 0 for venue-only rows, which clears the
            // badge.
            long bought_vintages = 0;

            if (item.first != null)
            {
                Place place = ((Place)item.first);
                name = place.getName();
                category = place.getCategory();

                if (place.getAddress() != null)
                {
                    address = place.getAddress().street;
                }

                lat = place.getLat();
                lon = place.getLng();

                bought_vintages = place.getBought_vintages_count();
                // Falls back to the user's own vintage count when no bought count is recorded;
                // e.g. bought 0 and user 3 shows "3".
                if (bought_vintages == 0) {
                    bought_vintages = place.getUser_vintages_count();
                }

            }
            else
            {
                name = ((CompactVenue) item.second).name;

                if (((CompactVenue) item.second).categories != null && !((CompactVenue) item.second).categories.isEmpty())
                {
                    // Takes the first category flagged primary; if none is primary, the category
                    // stays empty and its view is hidden.
                    for (CompactVenue.VenueCategory cat : ((CompactVenue) item.second).categories)
                    {
                        if (cat.primary)
                        {
                            category = cat.name;
                            break;
                        }
                    }
                }

                if (((CompactVenue) item.second).location != null)
                {
                    address = ((CompactVenue) item.second).location.address != null ? ((CompactVenue) item.second).location.address : "";
                }

                // As with the address above, a venue without a location leaves the coordinates
                // unknown, so the distance stays 0.
                lat = ((CompactVenue) item.second).location != null ? ((CompactVenue) item.second).location.lat : null;
                lon = ((CompactVenue) item.second).location != null ? ((CompactVenue) item.second).location.lng : null;
            }


            long distance = 0;
            // The distance stays 0 unless all four coordinates are present.
            if (lat != null && lon != null && userLatitude != null && userLongitude != null)
            {
                float results[] = new float[1];
                // results[0] receives the distance in meters as a float; the cast below truncates
                // it, e.g. 152.8 becomes 152.
                Location.distanceBetween(userLatitude, userLongitude, lat, lon, results);
                distance = (long) results[0];
            }

            if (!TextUtils.isEmpty(name))
            {
                nameView.setText(name);
            }
            else
            {
                nameView.setText("");
            }

            if (!TextUtils.isEmpty(category))
            {
                categoryView.setVisibility(View.VISIBLE);
                categoryView.setText(category);
            }
            else
            {
                categoryView.setVisibility(View.GONE);
            }

            // The last argument is true when the stored country preference is "us", and "us" is
            // also the default when the preference is unset.
            UserUtils.showDistance(distanceView, distance, address, "us".equals(CoreApplication.instance.getPreferences().getString("pref_key_country", "us")));

            // Venue-only rows carry no verified flag, so the badge is hidden for them.
            boolean hasVerifiedWineList = item.first != null ? ((Place)item.first).getHas_verified_wine_list() : false;


            if (hasVerifiedWineList)
            {
                verifiedView.setVisibility(View.VISIBLE);
            }
            else
            {
                verifiedView.setVisibility(View.GONE);
            }

            logoView.setBackgroundResource(R.drawable.ic_foodplace);

            // The singular label is used only for exactly one wine: 1 gives "1 wine", 4 gives "4
            // wines", and 0 clears both views.
            if (bought_vintages > 0)
            {
                winesLabelView.setText(R.string.wines);
                wineCountView.setText(String.valueOf(bought_vintages));

                if (bought_vintages == 1)
                {
                    winesLabelView.setText(R.string.wine);
                }
            }
            else
            {
                wineCountView.setText("");
                winesLabelView.setText("");
            }

            // A new listener on each bind makes the click carry the pair this recycled holder
            // currently shows.
            itemView.setOnClickListener(new PlaceSaveClickListener(this, item));

        }
    }

}
