/*
 * Shows a user's search history as rows, each summarizing one saved search. Consecutive searches
 * from the same calendar day share one date header. Each row sets up its filter sections in the
 * same way: hide the section, then show it again only when the search has values for it. Names for
 * style, region, food, grape and country ids come from maps on the RecentSearchesActivity passed
 * in as the listener. A tap goes through RecentSearchClickListener, which reads searches and
 * context from this adapter.
 */
package app.garvodex.filter;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.vintage.SearchIntents;
import app.wine.filter.CameraPrefKeys;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.views.TextUtils;
import soltator.web.app.R;
import com.soltator.garvodex.activities.RecentSearchesActivity;
import com.soltator.garvodex.fragments.GarvoDexFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecentSearchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is a single scratch list shared by every bind. It is cleared before each use, and its
     * contents only matter for the row being bound at that moment.
     */
    public final List<String> tasteLabels = new ArrayList<>(4);
    public List<GarvoDexSearch> searches;
    public Context context;
    /**
     * It is typed as the empty RecentSearchListener interface, but onBindViewHolder casts it to
     * RecentSearchesActivity to read the name maps. The object passed in must therefore be that
     * activity.
     */
    public RecentSearchListener listener;

    public RecentSearchesAdapter(List<GarvoDexSearch> searches, RecentSearchListener clickListener, Activity context) {
        this.searches = searches;
        listener = clickListener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here; unlike PopularSearchAdapter, there is no null guard.
        return searches.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecentSearchesAdapter.RecentSearchViewHolder recentSearchViewHolder = (RecentSearchesAdapter.RecentSearchViewHolder) holder;
        GarvoDexSearch search = searches.get(position);

        TextView monthDateView = recentSearchViewHolder.monthDateView;
        // The header is hidden first so that a recycled holder does not keep a previous row's
        // date.
        monthDateView.setVisibility(View.GONE);
        // The header shows on the first row and wherever the calendar day differs from the row
        // above. For example, searches at 09:00 and 18:00 on the same day share one header, and a
        // search from the day before starts a new one. The order of the list therefore decides
        // where headers fall.
        GarvoDexSearch previous = position > 0 ? searches.get(position - 1) : null;
        Date current = searches.get(position).getCreated_at();
        if (previous == null) {
            monthDateView.setVisibility(View.VISIBLE);
            monthDateView.setText(TextUtils.getTime(current, MainApplication.defaultLocale2, monthDateView.getContext()));
        } else {
            // Formatting both dates as yyyy-MM-dd strings compares them by calendar day and
            // ignores the time of day.
            String formattedPrevious = DateFormat.format("yyyy-MM-dd", previous.getCreated_at()).toString();
            String formattedCurrent = DateFormat.format("yyyy-MM-dd", current).toString();
            if (!formattedPrevious.equals(formattedCurrent)) {
                monthDateView.setVisibility(View.VISIBLE);
                monthDateView.setText(TextUtils.getTime(current, MainApplication.defaultLocale2, monthDateView.getContext()));
            }
        }

        // The wine types and the price and rating line are filled by GarvoDexFragment's static
        // helpers, which get the same search data.
        GarvoDexFragment.showWineTypes(recentSearchViewHolder.itemView, recentSearchViewHolder.wineTypesView, search);

        GarvoDexFragment.showPriceAndRating(recentSearchViewHolder.priceRangeView, search, search.getCurrency());

        View styleContainer = recentSearchViewHolder.styleContainer;
        TextView styleView = recentSearchViewHolder.styleView;
        styleContainer.setVisibility(View.GONE);
        ArrayList<Long> wines_style_ids = search.getWine_style_ids();
        if (wines_style_ids != null && !wines_style_ids.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Long id: wines_style_ids) {
                // An id with no entry in wineStyleNames, or a null map, still adds an empty name
                // plus its separator. For example, ids [1, 2] where only 1 maps to "Red" build
                // "Red, , ", which the trim below turns into "Red, ".
                stringBuilder.append(((RecentSearchesActivity) listener).wineStyleNames != null &&
                        ((RecentSearchesActivity) listener).wineStyleNames.containsKey(id) ? ((RecentSearchesActivity) listener).wineStyleNames.get(id) : "").append(", ");
            }
            String all = stringBuilder.toString();
            // Cutting off the last two characters removes the trailing ", ". The non-empty check
            // above guarantees at least that many characters.
            styleView.setText(all.substring(0,all.length() - 2));
            styleContainer.setVisibility(View.VISIBLE);
        }

        View regionContainer = recentSearchViewHolder.regionContainer;
        TextView regionView = recentSearchViewHolder.regionView;
        regionContainer.setVisibility(View.GONE);
        ArrayList<Long> regionIds = search.getRegion_ids();
        if (regionIds != null && !regionIds.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Long id: regionIds) {
                // This builds the same joined text as the styles section, using regionNames.
                stringBuilder.append(((RecentSearchesActivity) listener).regionNames != null &&
                        ((RecentSearchesActivity) listener).regionNames.containsKey(id) ? ((RecentSearchesActivity) listener).regionNames.get(id) : "").append(", ");
            }
            String all = stringBuilder.toString();
            regionView.setText(all.substring(0,all.length() - 2));
            regionContainer.setVisibility(View.VISIBLE);
        }

        View foodPairingContainer = recentSearchViewHolder.foodPairingContainer;
        TextView foodPairingView = recentSearchViewHolder.foodPairingView;
        foodPairingContainer.setVisibility(View.GONE);
        ArrayList<Long> foodPairingIds = search.getFood_pairing_ids();
        if (foodPairingIds != null && !foodPairingIds.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Long id: foodPairingIds) {
                // This builds the same joined text using foodNames.
                stringBuilder.append(((RecentSearchesActivity) listener).foodNames != null &&
                        ((RecentSearchesActivity) listener).foodNames.containsKey(id) ? ((RecentSearchesActivity) listener).foodNames.get(id) : "").append(", ");
            }
            String all = stringBuilder.toString();
            foodPairingView.setText(all.substring(0,all.length() - 2));
            foodPairingContainer.setVisibility(View.VISIBLE);
        }

        View grapesContainer = recentSearchViewHolder.grapesContainer;
        TextView grapesView = recentSearchViewHolder.grapesView;
        grapesContainer.setVisibility(View.GONE);
        ArrayList<Long> grapeIds = search.getGrape_ids();
        if (grapeIds != null && !grapeIds.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Long id: grapeIds) {
                // This builds the same joined text using grapeNames.
                stringBuilder.append(((RecentSearchesActivity) listener).grapeNames != null &&
                        ((RecentSearchesActivity) listener).grapeNames.containsKey(id) ? ((RecentSearchesActivity) listener).grapeNames.get(id) : "").append(", ");
            }
            String all = stringBuilder.toString();
            grapesView.setText(all.substring(0,all.length() - 2));
            grapesContainer.setVisibility(View.VISIBLE);
        }

        View countryContainer = recentSearchViewHolder.countryContainer;
        TextView countryView = recentSearchViewHolder.countryView;
        countryContainer.setVisibility(View.GONE);
        ArrayList<String> countriesIds = search.getCountry_codes();
        if (countriesIds != null && !countriesIds.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String id: countriesIds) {
                // Countries are looked up by their String code rather than a Long id, so
                // countryNames is keyed by code.
                stringBuilder.append(((RecentSearchesActivity) listener).countryNames != null &&
                        ((RecentSearchesActivity) listener).countryNames.containsKey(id) ? ((RecentSearchesActivity) listener).countryNames.get(id) : "").append(", ");
            }
            String all = stringBuilder.toString();
            countryView.setText(all.substring(0,all.length() - 2));
            countryContainer.setVisibility(View.VISIBLE);
        }

        View vintageContainer = recentSearchViewHolder.vintageContainer;
        TextView vintageView = recentSearchViewHolder.vintageView;
        vintageContainer.setVisibility(View.GONE);
        ArrayList<Integer> vintages = search.getWine_years();
        if (vintages != null && !vintages.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Integer id: vintages) {
                // Vintages are printed as numbers, with no name lookup. For example, [2015, 2018]
                // becomes "2015, 2018".
                stringBuilder.append(id.toString()).append(", ");
            }
            String all = stringBuilder.toString();
            vintageView.setText(all.substring(0,all.length() - 2));
            vintageContainer.setVisibility(View.VISIBLE);
        }

        View wsaContainer = recentSearchViewHolder.wsaContainer;
        TextView wsaView = recentSearchViewHolder.wsaView;
        wsaContainer.setVisibility(View.GONE);
        Boolean wsa = search.getWsa();
        Integer wsa_year = search.getWsa_year();
        // Only an explicit TRUE shows this section; null and FALSE keep it hidden. If the year is
        // missing, the text is set to null, which TextView shows as empty while the section stays
        // visible.
        if (Boolean.TRUE.equals(wsa)) {
            final String year = wsa_year != null ? String.valueOf(wsa_year) : null;
            wsaView.setText(year);
            wsaContainer.setVisibility(View.VISIBLE);
        }

        View naturalContainer = recentSearchViewHolder.naturalContainer;
        naturalContainer.setVisibility(View.GONE);
        Boolean natural = search.getNatural();
        // A null flag counts as not set, so only TRUE shows the natural marker.
        if (Boolean.TRUE.equals(natural)) {
            naturalContainer.setVisibility(View.VISIBLE);
        }

        if(SearchIntents.hasTasteFilters(search)){
            // The list is cleared because it is reused across rows and would otherwise collect
            // labels from earlier binds.
            tasteLabels.clear();
            recentSearchViewHolder.tasteContainer.setVisibility(View.VISIBLE);
            // The labels are always added in this order: acidity, intensity, tannin, sweetness,
            // fizziness. Only taste values that are set get a label.
            if(search.getAcidity()!=null){
                tasteLabels.add(CameraPrefKeys.acidityLabel(context));
            }
            if(search.getIntensity()!=null){
                tasteLabels.add(CameraPrefKeys.intensityLabel(context));
            }
            if(search.getTannin()!=null){
                tasteLabels.add(CameraPrefKeys.tanninLabel(context));
            }
            if(search.getSweetness()!=null){
                tasteLabels.add(CameraPrefKeys.sweetnessLabel(context));
            }
            if(search.getFizziness()!=null){
                tasteLabels.add(CameraPrefKeys.fizzinessLabel(context));
            }

            recentSearchViewHolder.tasteView.setText(android.text.TextUtils.join(", ",tasteLabels));

        }else{
            recentSearchViewHolder.tasteContainer.setVisibility(View.GONE);
        }

        // The "other filters" area is hidden when none of the listed sections ended up visible.
        // The natural container is not among the sections checked.
        if(recentSearchViewHolder.styleContainer.getVisibility()!=View.VISIBLE
                && recentSearchViewHolder.regionContainer.getVisibility()!=View.VISIBLE
                && recentSearchViewHolder.foodPairingContainer.getVisibility()!=View.VISIBLE
                && recentSearchViewHolder.grapesContainer.getVisibility()!=View.VISIBLE
                && recentSearchViewHolder.countryContainer.getVisibility()!=View.VISIBLE
                && recentSearchViewHolder.vintageContainer.getVisibility()!=View.VISIBLE
                && recentSearchViewHolder.wsaContainer.getVisibility()!=View.VISIBLE
                && recentSearchViewHolder.tasteContainer.getVisibility()!=View.VISIBLE){
            recentSearchViewHolder.otherFilters.setVisibility(View.GONE);
        }else {
            recentSearchViewHolder.otherFilters.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_row, parent, false);
        final RecentSearchesAdapter.RecentSearchViewHolder viewHolder = new RecentSearchesAdapter.RecentSearchViewHolder(view);
        // The click listener is set once per created holder rather than on every bind. This works
        // because it resolves the search from the holder's position when clicked.
        view.setOnClickListener(new RecentSearchClickListener(this, viewHolder));
        return viewHolder;
    }

    /**
     * The interface has no methods; the adapter relies on the concrete RecentSearchesActivity
     * behind it.
     */
    public interface RecentSearchListener {
    }

    public static class RecentSearchViewHolder extends RecyclerView.ViewHolder {
        public final TextView monthDateView;
        public final TextView wineTypesView;
        public final TextView priceRangeView;
        public final View otherFilters;
        public final View styleContainer;
        public final TextView styleView;
        public final View regionContainer;
        public final TextView regionView;
        public final View foodPairingContainer;
        public final TextView foodPairingView;
        public final View grapesContainer;
        public final TextView grapesView;
        public final View countryContainer;
        public final TextView countryView;
        public final View vintageContainer;
        public final TextView vintageView;
        public final View wsaContainer;
        public final TextView wsaView;
        public final View tasteContainer;
        public final TextView tasteView;
        public final View naturalContainer;

        /**
         * The views are looked up once per inflated row and kept for every later bind of this
         * holder.
         */
        public RecentSearchViewHolder(View itemView) {
            super(itemView);
            monthDateView = (TextView) itemView.findViewById(R.id.month_date);
            wineTypesView = (TextView) itemView.findViewById(R.id.wine_types);
            priceRangeView = (TextView) itemView.findViewById(R.id.price_range_and_rating);
            otherFilters = itemView.findViewById(R.id.other_filters);
            styleContainer = itemView.findViewById(R.id.style_container);
            styleView = (TextView) itemView.findViewById(R.id.style);
            regionContainer = itemView.findViewById(R.id.region_container);
            regionView = (TextView) itemView.findViewById(R.id.region);
            foodPairingContainer = itemView.findViewById(R.id.food_pairing_container);
            foodPairingView = (TextView) itemView.findViewById(R.id.food_pairing);
            grapesContainer = itemView.findViewById(R.id.grapes_container);
            grapesView = (TextView) itemView.findViewById(R.id.grapes);
            countryContainer = itemView.findViewById(R.id.country_container);
            countryView = (TextView) itemView.findViewById(R.id.country);
            vintageContainer = itemView.findViewById(R.id.vintage_container);
            vintageView = (TextView) itemView.findViewById(R.id.vintage);
            wsaContainer = itemView.findViewById(R.id.wsa_container);
            wsaView = (TextView) itemView.findViewById(R.id.wsa);
            naturalContainer = itemView.findViewById(R.id.natural_container);
            tasteContainer = itemView.findViewById(R.id.taste_container);
            tasteView = (TextView) itemView.findViewById(R.id.taste);
        }
    }
}
