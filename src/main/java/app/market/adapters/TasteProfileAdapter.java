/*
 * Shows a user's taste-profile entries in a RecyclerView, one row per WineDetailsEntry, plus a
 * trailing footer when the list is non-empty and a group type is set. Rows are built in
 * onCreateViewHolder, where objectType and whether the profile belongs to the current user decide
 * which screen a tap opens; onBindViewHolder then fills the rating, type and country views. The
 * footer turns a pair of counts from WinePreferenceQueries into an "x more to explore" message and
 * wires a "show all" button to a browse listener. The item accessors are synchronized on the
 * adapter, and TasteProfileDiffCallback compares entry lists by id, name and ratings count.
 */
package app.market.adapters;

import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import soltator.web.app.R;
import com.soltator.elbevik.activities.GrapeDetailActivity;
import com.soltator.elbevik.activities.RegionDetailActivity;
import com.soltator.elbevik.activities.StyleDetailActivity;
import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.market.actions.WinePreferenceQueries;
import app.evdazo.WineDetails;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TasteProfileAdapter extends RecyclerView.Adapter {
    /**
     * Stable id reported for the footer row, which has no backing entry.
     */
    private static final long DISCOVER_SOMETHING_NEW = Long.MAX_VALUE;
    public final List<WineDetails.WineDetailsEntry> items = new ArrayList<>();
    /**
     * Profile owner's id, compared with the current user's id to pick click targets.
     */
    public long userId;
    public FragmentActivity activity;
    /**
     * When false, every entry takes the rated or not-yet-rated path, whatever its source.
     */
    public boolean showRatings;
    /**
     * Decides whether the footer exists and which counts, texts and browse listener it uses; null
     * means no footer row. It is also passed on as the "object_type" extra by
     * GrapeBrowseClickListener.
     */
    public ObjectTypeId groupType;
    /**
     * Picks the click target and the "not rated" text for item rows; null leaves item rows without
     * a click listener.
     */
    public ObjectTypeId objectType;

    @SuppressWarnings("WeakerAccess")
    public TasteProfileAdapter() {
    }

    /**
     * Entries are copied into the adapter's own list, so later additions to or removals from
     * aggregatedListItems are not seen.
     */
    public TasteProfileAdapter(FragmentActivity activity, List<WineDetails.WineDetailsEntry> aggregatedListItems, long userId) {
        this.activity = activity;
        items.addAll(aggregatedListItems);
        this.userId = userId;
    }

    /**
     * Returns null for the footer position (equal to size) and for -1, the RecyclerView
     * NO_POSITION value; other negative positions still reach items.get and throw.
     */
    public synchronized WineDetails.WineDetailsEntry getItem(int position) {
        if (position >= items.size() || position == -1) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public synchronized int getItemCount() {
        // Example: 4 entries with a group type set give 5 rows, the fifth being the footer; 0
        // entries give 0 rows, so an empty list shows no footer.
        return items.size() + (items.size() > 0 && groupType != null ? 1 : 0);
    }

    @Override
    public synchronized long getItemId(int position) {
        // The footer position gives a null item here, so it falls back to the sentinel id.
        final WineDetails.WineDetailsEntry item = getItem(position);
        if (item != null) {
            return item.id;
        } else {
            return DISCOVER_SOMETHING_NEW;
        }
    }

    @Override
    public synchronized int getItemViewType(int position) {
        // This check does not look at groupType; it relies on getItemCount adding the row at index
        // size only when groupType is set.
        if (position == items.size()) {
            // Last row, empty state item
            return R.layout.fragment_taste_profile_empty_state;
        }
        return R.layout.item_style;
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it bypass the
     * synchronized methods and notify no observers.
     */
    public synchronized List<WineDetails.WineDetailsEntry> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as one of the two BaseViewHolder subclasses,
        // so the cast holds.
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        if (viewHolder instanceof ItemViewHolder) {
            final WineDetails.WineDetailsEntry item = getItem(position);
            ((ItemViewHolder) viewHolder).name.setText(item.name);

            ((ItemViewHolder) viewHolder).ratings.setVisibility(View.GONE);
            ((ItemViewHolder) viewHolder).avgRating.setVisibility(View.GONE);
            ((ItemViewHolder) viewHolder).notYetRated.setVisibility(View.GONE);
            ((ItemViewHolder) viewHolder).nonRatingSource.setVisibility(View.GONE);
            // All four rating views are hidden first because a recycled holder keeps the
            // visibility from its last binding; exactly one group is then shown. Rating data
            // appears when ratings are off or the entry's source is RATINGS or NOT_APPLICABLE; any
            // other source shows the non-rating-source view.
            if (!showRatings || Source.RATINGS.equals(item.source) || Source.NOT_APPLICABLE.equals(item.source)) {
                // Zero ratings shows the "not yet rated" text. Example: a count of 12 with rating
                // 4.1 shows "4.1" and the plural string formatted for 12 ratings.
                if (item.ratingsCount > 0) {
                    ((ItemViewHolder) viewHolder).ratings
                            .setVisibility(View.VISIBLE);
                    ((ItemViewHolder) viewHolder).avgRating.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) viewHolder).avgRating.setText(String.valueOf(item.rating));
                    ((ItemViewHolder) viewHolder).ratings.setText(CoreApplication.instance.getResources().getQuantityString(R.plurals.x_ratings, item.ratingsCount, item.ratingsCount));
                } else {
                    ((ItemViewHolder) viewHolder).notYetRated.setVisibility(View.VISIBLE);
                }
            } else {
                ((ItemViewHolder) viewHolder).nonRatingSource.setVisibility(View.VISIBLE);
            }
            ((ItemViewHolder) viewHolder).typeOf.setText(item.type.name());
            // The country name and the flag drawable are both derived from the entry's label.
            if (item.label != null) {
                ((ItemViewHolder) viewHolder).country.setText(CheckoutUtils.getCountryName(item.label));
                ((ItemViewHolder) viewHolder).country.setCompoundDrawablesRelativeWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(activity, item.label), null, null, null);
            }

        } else if (viewHolder instanceof EmptyStateViewHolder) {
            EmptyStateViewHolder emptyStateViewHolder = (EmptyStateViewHolder) viewHolder;
            // Switching on groupType needs it non-null, which holds because getItemCount only adds
            // the footer when it is set; any group type other than these three leaves the footer
            // texts as inflated.
            switch (groupType) {
                case GRAPE: {
                    Pair<Long, Long> grapesRated = WinePreferenceQueries.countUserRatedGrapes(CoreApplication.getCurrentUserId());

                    // The message count is the pair's second value minus its first; for example, a
                    // pair of (12, 40) shows 28.
                    long more = grapesRated.second - grapesRated.first;
                    emptyStateViewHolder.showAllView.setText(R.string.show_all_grapes);
                    emptyStateViewHolder.headlineView.setText(R.string.grapes_you_have_yet_to_try);
                    emptyStateViewHolder.messageView.setText(activity.getString(R.string.you_have_x_more_grapes_to_explore, more));
                    // Each bind sets a new browse listener, replacing the one from any earlier
                    // binding of this holder.
                    emptyStateViewHolder.showAllView.setOnClickListener(new GrapeBrowseClickListener(this));
                    break;
                }
                case REGION: {
                    Pair<Long, Long> regionsRated = WinePreferenceQueries.countUserRatedRegions(CoreApplication.getCurrentUserId());

                    long more = regionsRated.second - regionsRated.first;
                    emptyStateViewHolder.showAllView.setText(R.string.show_all_regions);
                    emptyStateViewHolder.headlineView.setText(R.string.regions_you_have_yet_to_try);
                    emptyStateViewHolder.messageView.setText(activity.getString(R.string.you_have_x_more_regions_to_explore, more));
                    emptyStateViewHolder.showAllView.setOnClickListener(new RegionBrowseClickListener(this));
                    break;
                }
                case STYLE: {
                    Pair<Long, Long> stylesRated = WinePreferenceQueries.countUserWineStyles(CoreApplication.getCurrentUserId());

                    long more = stylesRated.second - stylesRated.first;
                    emptyStateViewHolder.showAllView.setText(R.string.show_all_styles);
                    emptyStateViewHolder.headlineView.setText(R.string.styles_you_have_yet_to_try);
                    emptyStateViewHolder.messageView.setText(activity.getString(R.string.you_have_x_more_styles_to_explore, more));
                    emptyStateViewHolder.showAllView.setOnClickListener(new StyleBrowserClickListener(this));
                    break;
                }
            }

        }
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Click targets are chosen once per created holder, not per bind, because they depend only
        // on adapter-wide fields such as objectType and userId and not on the row's entry.
        if (viewType == R.layout.item_style) {
            viewHolder = new ItemViewHolder(AppUtils.inflateLayout(parent, R.layout.item_style, parent, false));
            if (objectType != null) {
                Intent intent = null;
                // On the current user's own profile each object type opens its detail activity and
                // sets matching "not rated" text; any type other than GRAPE or REGION takes the
                // style branch.
                if (MainApplication.matchesCurrentUserId(userId)) {
                    switch (objectType) {
                        case GRAPE:
                            ((ItemViewHolder) viewHolder).notYetRated.setText(R.string.you_have_not_rated_this_grape);
                            intent = new Intent(activity, GrapeDetailActivity.class);
                            break;
                        // Only region rows make the country view visible here.
                        case REGION:
                            ((ItemViewHolder) viewHolder).notYetRated.setText(R.string.you_have_not_rated_this_region);
                            ((ItemViewHolder) viewHolder).country.setVisibility(View.VISIBLE);
                            intent = new Intent(activity, RegionDetailActivity.class);
                            break;
                        default:
                            ((ItemViewHolder) viewHolder).notYetRated.setText(R.string.you_have_not_rated_this_style);
                            intent = new Intent(activity, StyleDetailActivity.class);
                            break;
                    }
                } else if (ObjectTypeId.STYLE.equals(objectType)) {
                    intent = new Intent();
                    intent.setClassName(activity, "com.soltator.activities.AllUserWineStyleVintagesActivity");
                    intent.putExtra("userId", userId);
                }
                // Rows left without an intent get no click listener from this adapter.
                if (intent != null) {
                    viewHolder.itemView.setOnClickListener(new OpenItemClickListener(this, (ItemViewHolder) viewHolder, intent));
                }
            }
            Locale locale = CoreApplication.currentLocale;
        } else {
            // Clearing the footer root's click listener leaves the "show all" button, wired during
            // binding, as the footer's tap target.
            viewHolder = new EmptyStateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_taste_profile_empty_state, parent, false));
            viewHolder.itemView.setOnClickListener(null);
        }
        return viewHolder;
    }

    /**
     * The common base lets onBindViewHolder cast any holder from this adapter before testing which
     * subtype it is.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends BaseViewHolder {
        public final Chip avgRating;
        public final TextView name;
        public final TextView ratings;
        public final TextView notYetRated;
        public final TextView country;
        public final TextView typeOf;
        public final TextView nonRatingSource;

        public ItemViewHolder(View itemView) {
            super(itemView);
            avgRating = itemView.findViewById(R.id.avg_rating);
            name = itemView.findViewById(R.id.name);
            ratings = itemView.findViewById(R.id.ratings);
            notYetRated = itemView.findViewById(R.id.not_yet_rated);
            country = itemView.findViewById(R.id.country);
            typeOf = itemView.findViewById(R.id.type_of);
            nonRatingSource = itemView.findViewById(R.id.non_rating_source);
        }
    }

    public static class EmptyStateViewHolder extends BaseViewHolder {
        public final TextView showAllView;
        public final TextView headlineView;
        public final TextView messageView;

        public EmptyStateViewHolder(View view) {
            super(view);
            showAllView = view.findViewById(R.id.show_all);
            headlineView = view.findViewById(R.id.empty_headline);
            messageView = view.findViewById(R.id.empty_message);
            TextView discoverSomethingNew = view.findViewById(R.id.discover_something_new);
        }
    }

    /**
     * Compares two entry lists for DiffUtil. Rows match by id, and a matched row counts as
     * unchanged when its name and ratings count are equal, so a change to the rating, source or
     * label alone is not seen as a content change.
     */
    public static class TasteProfileDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
        public final List<WineDetails.WineDetailsEntry> newItems;
        public final List<WineDetails.WineDetailsEntry> oldItems;

        public TasteProfileDiffCallback(List<WineDetails.WineDetailsEntry> newItems, List<WineDetails.WineDetailsEntry> oldItems) {
            this.newItems = newItems;
            this.oldItems = oldItems;
        }


        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition).id == newItems.get(newItemPosition).id;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Calls name.equals on the old entry, so old entries need a non-null name.
            return oldItems.get(oldItemPosition).name.equals(newItems.get(newItemPosition).name) &&
                    oldItems.get(oldItemPosition).ratingsCount == newItems.get(newItemPosition).ratingsCount;
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // No payload is given, so a changed row is rebound in full.
            return null;
        }
    }
}
