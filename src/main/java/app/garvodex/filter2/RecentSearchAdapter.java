/*
 * Binds saved searches into list rows: each row shows the search's creation month and day, its
 * wine types and price/rating through GarvoDexFragment helpers, and a comma-separated summary of
 * its other filters. Style, food, grape and country filters are stored as ids or codes, so binding
 * queries the database DAOs to turn them into names. Clicking a row hands that row's search to
 * RecentSearchClickListener, which starts it again. The adapter never adds to searches; it only
 * reads it by position.
 */
package app.garvodex.filter2;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.WineDatabaseHelper;
import app.garvodex.filter.FilterListenerAdapter;
import app.wine.filter.CameraPrefKeys;
import app.util.AppUtils;
import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import soltator.web.app.R;
import com.soltator.garvodex.fragments.GarvoDexFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecentSearchAdapter extends ListItem {
    public Context context;
    /**
     * Rows are read by position in onBindViewHolder; getItemCount also treats this being set to
     * null as an empty list.
     */
    public List<GarvoDexSearch> searches = new ArrayList<>();
    /**
     * Must be a FilterListenerAdapter whenever a bound search has WSA or natural set, because
     * onBindViewHolder casts it to reach the owning activity's strings; the RecentSearchHost
     * interface itself declares nothing.
     */
    public RecentSearchHost host;

    public interface RecentSearchHost {
    }

    public RecentSearchAdapter(AdapterConfig config, Context context, RecentSearchHost host) {
        super(config);
        this.context = context;
        this.host = host;
    }

    /**
     * Holds the five text views of one row, found once when the layout is inflated and reused on
     * every bind.
     */
    public class RecentSearchViewHolder extends RecyclerView.ViewHolder {
        public TextView monthText;
        public TextView dateText;
        public TextView wineTypesText;
        public TextView priceRangeText;
        public TextView remainingFiltersText;

        public RecentSearchViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_explorer_recent_search_basic, parent, false));
            monthText = itemView.findViewById(R.id.month);
            dateText = itemView.findViewById(R.id.date);
            wineTypesText = itemView.findViewById(R.id.wine_types);
            priceRangeText = itemView.findViewById(R.id.price_range_and_rating);
            remainingFiltersText = itemView.findViewById(R.id.remaining_filters);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecentSearchViewHolder vh = (RecentSearchViewHolder) holder;
        GarvoDexSearch search = searches.get(position);

        // The date is split over two views: for a search created on the 7th of March the month
        // view gets "Mar" and the date view "07".
        Date date = search.getCreated_at();
        vh.monthText.setText(DateFormat.format("MMM", date));
        vh.dateText.setText(DateFormat.format("dd", date));
        GarvoDexFragment.showWineTypes(vh.itemView, vh.wineTypesText, search);
        GarvoDexFragment.showPriceAndRating(vh.priceRangeText, search, search.getCurrency());

        // Rows are recycled, so the summary view is hidden first and shown again below only when
        // at least one part was added; otherwise a previous row's summary would remain.
        vh.remainingFiltersText.setVisibility(View.GONE);
        ArrayList<Long> wineStyleIds = search.getWine_style_ids();
        ArrayList<Long> foodPairingIds = search.getFood_pairing_ids();
        ArrayList<Long> grapeIds = search.getGrape_ids();
        ArrayList<String> countryCodes = search.getCountry_codes();

        // Summary of the remaining filters, joined with commas
        StringBuilder builder = new StringBuilder();
        String names;
        List<?> list;
        // Each of the four id-based filters follows the same steps: skip when the list is null or
        // empty, load the matching rows in one IN query, append each name followed by ", ", apply
        // AppUtils.substringRange with -2 and 0 to the joined text, and add the result as one
        // part. Names appear in query result order, and if no rows match, names stays "" and is
        // still passed to appendPart.
        if (wineStyleIds != null && !wineStyleIds.isEmpty()) {
            list = WineDatabaseHelper.getWineStyleDao().queryBuilder()
                    .where(WineStyleDao.Properties.Id.in(wineStyleIds))
                    .list();
            names = "";
            if (list != null && !list.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (Object next : list) {
                    sb.append(((WineStyle) next).getName());
                    sb.append(", ");
                }
                names = AppUtils.substringRange(sb.toString(), -2, 0);
            }
            appendPart(builder, names);
        }
        if (foodPairingIds != null && !foodPairingIds.isEmpty()) {
            list = WineDatabaseHelper.getFoodDao().queryBuilder()
                    .where(FoodDao.Properties.Id.in(foodPairingIds))
                    .list();
            names = "";
            if (list != null && !list.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (Object next : list) {
                    sb.append(((Food) next).getName());
                    sb.append(", ");
                }
                names = AppUtils.substringRange(sb.toString(), -2, 0);
            }
            appendPart(builder, names);
        }
        if (grapeIds != null && !grapeIds.isEmpty()) {
            list = WineDatabaseHelper.getGrapeDao().queryBuilder()
                    .where(GrapeDao.Properties.Id.in(grapeIds))
                    .list();
            names = "";
            if (list != null && !list.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (Object next : list) {
                    sb.append(((Grape) next).getName());
                    sb.append(", ");
                }
                names = AppUtils.substringRange(sb.toString(), -2, 0);
            }
            appendPart(builder, names);
        }
        // Countries are matched by code rather than by numeric id.
        if (countryCodes != null && !countryCodes.isEmpty()) {
            list = WineDatabaseHelper.getCountryDao().queryBuilder()
                    .where(CountryDao.Properties.Code.in(countryCodes))
                    .list();
            names = "";
            if (list != null && !list.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (Object next : list) {
                    sb.append(((Country) next).getName());
                    sb.append(", ");
                }
                names = AppUtils.substringRange(sb.toString(), -2, 0);
            }
            appendPart(builder, names);
        }

        // WSA adds its label, followed by a space and the year when a year is stored; without a
        // year only the label is added.
        if (Boolean.TRUE.equals(search.getWsa())) {
            Integer year = search.getWsa_year();
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(((FilterListenerAdapter) host).owner.activity.getString(R.string.filter_wsa));
            strBuilder.append(year != null? " " + year : "");
            appendPart(builder, strBuilder.toString());
        }
        if (Boolean.TRUE.equals(search.getNatural())) appendPart(builder, ((FilterListenerAdapter) host).owner.activity.getString(R.string.filter_natural));
        // For the taste scales only the presence of a value matters: the part is the scale's label
        // from CameraPrefKeys, not the stored level.
        if (search.getAcidity() != null) appendPart(builder, CameraPrefKeys.getAcidityLabel(context));
        if (search.getIntensity() != null) appendPart(builder, CameraPrefKeys.getIntensityLabel(context));
        if (search.getTannin() != null) appendPart(builder, CameraPrefKeys.getTanninLabel(context));
        if (search.getSweetness() != null) appendPart(builder, CameraPrefKeys.getSweetnessLabel(context));
        if (search.getFizziness() != null) appendPart(builder, CameraPrefKeys.getFizzinessLabel(context));

        if (builder.length() > 0) {
            vh.remainingFiltersText.setVisibility(View.VISIBLE);
            vh.remainingFiltersText.setText(builder.toString());
        }

        // A new listener is made on every bind and captures this row's search, so a recycled view
        // restarts the search it currently shows.
        vh.itemView.setOnClickListener(new RecentSearchClickListener(vh, search));
    }

    @Override
    public int getItemCount() {
        return searches != null ? searches.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecentSearchViewHolder(parent);
    }

    /**
     * The separator goes before every part except the first: appending "Red" to an empty builder
     * gives "Red", then "Spain" gives "Red, Spain". An empty value still adds the separator when
     * earlier parts exist.
     */
    public final void appendPart(StringBuilder builder, String value) {
        if (builder.length() > 0) {
            builder.append(", ");
        }
        builder.append(value);
    }
}
