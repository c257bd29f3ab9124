/*
 * Lists wine styles as selectable rows showing the regional name, the style name, the user's
 * average rating when there is one, and a selection mark. The listener is cast to
 * WineStyleSectionAdapter.WineStyleFilter, and all state is read from it. Its selectedIds decide
 * the mark, its getExclusions dims excluded names, and its section's userStylesById supplies the
 * ratings. Each row gets a WineStyleClickListener. ShowAllItemClickListener inserts more styles
 * into styles, using stylesByGroup to find where.
 */
package app.garvodex.filter2;

import recycler.sections.ListItem;

import app.recycler.binding.AdapterConfig;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import soltator.web.app.R;

import app.garvodex.filter.WineStyleSectionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WineStyleAdapter extends ListItem {
    /**
     * Maps each group name to the styles currently shown for it. ShowAllItemClickListener uses the
     * position in styles of the group's last entry as the place to insert the rest of the group.
     */
    public HashMap<String, List<WineStyle>> stylesByGroup = new HashMap<>();
    public StyleSelectionListener listener;
    /**
     * The rows in display order. Both click listeners find a row's position with indexOf on this
     * list.
     */
    public List<WineStyle> styles = new ArrayList<>();
    public static String TAG = "c0";

    public interface StyleSelectionListener {

    }

    public WineStyleAdapter(AdapterConfig itemAdapter, StyleSelectionListener listener) {
        super(itemAdapter);
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new WineStyleViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WineStyleViewHolder holder = (WineStyleViewHolder) viewHolder;
        WineStyle style = styles.get(position);

        holder.regionalNameView.setText(style.getRegional_name());
        holder.styleNameView.setText(style.getName());
        Float averageRatings;
        // A style with no entry in userStylesById gets a null rating.
        if (((WineStyleSectionAdapter.WineStyleFilter) holder.outer.listener).outer.userStylesById.containsKey(style.getId()))
            averageRatings = ((WineStyleSectionAdapter.WineStyleFilter) holder.outer.listener).outer.userStylesById.get(style.getId()).getRatings_average();
        else
            averageRatings = null;
        // Only a positive rating is shown; null or 0 clears the text, so a recycled row drops its
        // earlier value. For an average of 4.2, the string resource is formatted with "4.2".
        if (averageRatings!=null && averageRatings>0) {
            holder.averageRatingView.setText(CoreApplication.instance.getResources().getString(R.string.your_average_rating_x, String.valueOf(averageRatings)));
        } else
            holder.averageRatingView.setText("");

        if (((WineStyleSectionAdapter.WineStyleFilter) holder.outer.listener).selectedIds.contains(style.getId()))
            holder.selectionView.setVisibility(View.VISIBLE);
        else
            holder.selectionView.setVisibility(View.GONE);

        style.getName();
        // Names of styles with any exclusions are drawn at half opacity. A click on such a style
        // posts an event instead of toggling it.
        holder.styleNameView.setAlpha(((WineStyleSectionAdapter.WineStyleFilter) holder.outer.listener).getExclusions(style).isEmpty() ? 1.0f : 0.5f);

        holder.itemView.setOnClickListener(new WineStyleClickListener(holder, style));

    }

    public class WineStyleViewHolder extends RecyclerView.ViewHolder {
        // The enclosing adapter, read by the click listener
        public final WineStyleAdapter outer = WineStyleAdapter.this;
        public TextView regionalNameView;
        public TextView styleNameView;
        public TextView averageRatingView;
        public ImageView selectionView;


        public WineStyleViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_style, parent, false));
            regionalNameView = itemView.findViewById(R.id.regional_style_name);
            styleNameView = itemView.findViewById(R.id.style_name);
            averageRatingView = itemView.findViewById(R.id.average_rating);
            selectionView = itemView.findViewById(R.id.selection);


        }

    }
}
