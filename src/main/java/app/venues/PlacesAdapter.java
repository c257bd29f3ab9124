/*
 * Lists stored places in the nearby_list_item layout, showing only the name and wine count and
 * hiding the category and verified views. getItemCount caps the list at three rows while showAll
 * is false, so places past the third are not shown until showAll is true again. Each bind attaches
 * a PlaceItemClickListener that reports the chosen Place to the adapter's listener.
 */
package app.venues;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import app.util.AppUtils;
import com.soltator.databasemanager.vivinomodels.Place;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public class PlacesAdapter extends ListItem
{
    public List<Place> places;
    public NearbyPlacesSection.PlaceSelectListener listener;
    /**
     * Defaults to true, so the full list shows unless a caller collapses it; nothing here sends a
     * notification when it changes.
     */
    public boolean showAll = true;

    public PlacesAdapter(AdapterConfig config, NearbyPlacesSection.PlaceSelectListener listener)
    {
        super(config);
        places = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        return new PlacesViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        PlacesViewHolder placesViewHolder = (PlacesViewHolder) holder;
        Place place = places.get(position);

        placesViewHolder.bind(place);
    }

    @Override
    public int getItemCount()
    {
        // e.g. 5 places with showAll false give 3 rows, while 2 places give 2 rows either way.
        if (places.size() > 3 && !showAll)
        {
            return 3;
        }

        return places.size();
    }

    public class PlacesViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Lets PlaceItemClickListener reach the adapter's listener.
         */
        public final PlacesAdapter adapter = PlacesAdapter.this;
        public final TextView nameView;
        public final TextView categoryView;
        public final TextView verifiedView;
        public final TextView wineCountView;
        public final TextView winesView;
        public final ImageView logoView;

        public PlacesViewHolder(ViewGroup parent)
        {
            super(AppUtils.inflateLayout(parent, R.layout.nearby_list_item, parent, false));
            nameView = (TextView) itemView.findViewById(R.id.txtLocationName);
            categoryView = (TextView) itemView.findViewById(R.id.txtLocationCategory);
            verifiedView = (TextView) itemView.findViewById(R.id.txtHasVerifiedWineList);
            wineCountView = (TextView) itemView.findViewById(R.id.txtNoOfWines);
            winesView = (TextView) itemView.findViewById(R.id.txtWines);
            logoView = (ImageView) itemView.findViewById(R.id.imgViewLocationLogo);
        }

        public void bind(Place place)
        {
            String name = place.getName();

            if (!TextUtils.isEmpty(name))
            {
                nameView.setText(name);
            }
            else
            {
                nameView.setText("");
            }


            // Always hidden for stored places; this holder has no distance view, unlike the one in
            // NearbyPlacesAdapter.
            categoryView.setVisibility(View.GONE);

            verifiedView.setVisibility(View.GONE);

            // Unlike the nearby list, there is no fallback to the user's vintage count, so a place
            // with 0 bought shows no badge.
            long bought_vintages = place.getBought_vintages_count();

            logoView.setBackgroundResource(R.drawable.ic_restaurants);

            // 1 gives "1 wine", a higher count N gives "N wines", and 0 clears both views.
            if (bought_vintages > 0)
            {
                winesView.setText(R.string.wines);
                wineCountView.setText(String.valueOf(bought_vintages));

                if (bought_vintages == 1)
                {
                    winesView.setText(R.string.wine);
                }
            }
            else
            {
                wineCountView.setText("");
                winesView.setText("");
            }

            // Rebuilt on each bind so a recycled holder reports the place it currently shows.
            itemView.setOnClickListener(new PlaceItemClickListener(this, place));
        }
    }

}
