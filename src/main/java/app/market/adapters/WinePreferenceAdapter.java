/*
 * Shows three fixed rows, style, region and grape, for a user's wine preferences, filled from
 * preferencesByType. The rows appear once any preference is stored or loaded is set, and the list
 * is empty otherwise. A row with a stored item shows its title and its description, or a
 * set-preference prompt, and opens through PreferenceOpenListener. A row without one shows a
 * no-preference text in a dimmer color and uses clickListener. The position-to-type mapping in
 * getPreferenceType fixes the row order, and the text helpers use the same positions.
 */
package app.market.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import soltator.web.app.R;

import java.util.HashMap;
import java.util.Map;

public class WinePreferenceAdapter extends RecyclerView.Adapter {

    public final long userId;
    public Activity activity;
    /**
     * Only the STYLE, REGION and GRAPE keys are read; any other key is ignored.
     */
    public final Map<ObjectTypeId, WinePreferenceItem> preferencesByType = new HashMap<>();
    /**
     * Lets the three rows show with an empty map, so each one displays its no-preference prompt.
     */
    public boolean loaded;
    /**
     * Replaced each time onCreateViewHolder runs, and attached at bind time to rows that have no
     * stored preference.
     */
    public View.OnClickListener clickListener;
    public ProfileTabsAdapter.TabType tabType;

    public WinePreferenceAdapter(Activity activity, long userId, ProfileTabsAdapter.TabType tabType) { this.activity = activity; this.userId = userId; this.tabType = tabType; }

    public static class WinePreferenceItem {
        public String title;
        public String description;
        public ObjectTypeId objectType;

        public WinePreferenceItem(String title, String description, ObjectTypeId objectType) {
            this.title = title;
            this.description = description;
            this.objectType = objectType;
        }
    }

    /**
     * Any position other than 1 or 2 maps to STYLE.
     */
    public final ObjectTypeId getPreferenceType(int position) {
        switch (position) {
            default:
            case 0: return ObjectTypeId.STYLE;
            case 1: return ObjectTypeId.REGION;
            case 2: return ObjectTypeId.GRAPE;
        }
    }

    @Override
    public int getItemCount() {
        // An empty map with loaded false gives 0 rows; one stored entry or loaded true gives all
        // 3.
        return !preferencesByType.isEmpty() || loaded ? 3 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WinePreferenceHolder holder = (WinePreferenceHolder) viewHolder;
        WinePreferenceItem item = preferencesByType.get(getPreferenceType(position));
        // The type icon is set on every row, whether or not a preference is stored.
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(getDrawableRes(getPreferenceType(position)), 0, 0, 0);
        if (item != null) {
            holder.nameView.setText(item.title);
            holder.nameView.setTextColor(activity.getColor(R.color.smoke));
            // TextUtils.isEmpty also treats a null description as empty, so the set-preference
            // prompt appears.
            if (TextUtils.isEmpty(item.description)) {
                holder.moreView.setText(getChangePreferenceTextRes(position));
            } else {
                holder.moreView.setText(item.description);
            }
            holder.itemView.setOnClickListener(new PreferenceOpenListener(this, holder));

        } else {
            holder.nameView.setText(getNoPreferenceRes(position));
            // The dimmer color marks the row as unset, and the stored-preference branch restores
            // the normal color on reuse.
            holder.nameView.setTextColor(activity.getColor(R.color.smoke_backdrop));
            holder.moreView.setText(getSetPreferenceTextRes(position));
            holder.itemView.setOnClickListener(clickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WinePreferenceHolder winePreferenceHolder = new WinePreferenceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_preference,
                parent, false));
        clickListener = new StyleSearchClickListener(this, winePreferenceHolder);
        return winePreferenceHolder;
    }

    /**
     * Any type other than the three handled here gets the style icon.
     */
    private int getDrawableRes(ObjectTypeId objectType) {
        switch (objectType) {
            case STYLE: return R.drawable.ic_category_fill_20;
            case GRAPE: return R.drawable.ic_grape_fill_20;
            case REGION: return R.drawable.ic_location_fill_20;
            default: return R.drawable.ic_category_fill_20;
        }
    }

    /**
     * Any position outside 1 and 2 gets the style text.
     */
    private int getChangePreferenceTextRes(int position) {
        switch (position) {
            default:
            case 0: return R.string.wine_club_set_style_preference;
            case 1: return R.string.wine_club_set_region_preference;
            case 2: return R.string.wine_club_set_grape_preference;
        }
    }

    private int getSetPreferenceTextRes(int position) {
        switch (position) {
            default:
            case 0: return R.string.wine_club_set_style_preference;
            case 1: return R.string.wine_club_set_region_preference;
            case 2: return R.string.wine_club_set_grape_preference;
        }
    }

    /**
     * Any position outside 1 and 2 gets the style text.
     */
    private int getNoPreferenceRes(int position) {
        switch (position) {
            default:
            case 0: return R.string.wine_club_no_style_preference;
            case 1: return R.string.wine_club_no_region_preference;
            case 2: return R.string.wine_club_no_grape_preference;
        }
    }

    public static class WinePreferenceHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView moreView;

        /**
         * The row layout must contain views with the ids name and more.
         */
        public WinePreferenceHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.name);
            moreView = v.findViewById(R.id.more);
        }
    }
}
