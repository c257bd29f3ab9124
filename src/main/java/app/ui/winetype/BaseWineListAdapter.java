/*
 * Base for sections of single-choice filter rows: each subclass inflates a holder and binds one
 * SearchFilters entry per row, while this class keeps the entries, the selected position and
 * whether the section shows every row or only the first three. The holders are inner classes, so
 * every holder of one adapter reads and writes the same selectedPosition and reports clicks
 * through the listener, which the click code casts to FilterSortAdapter. setItems or addItems fill
 * the list and set showingAll and loaded, and setCollapsed later switches a capped section to its
 * full length.
 */
package app.ui.winetype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.views.WhitneyCheckedTextView;
import com.soltator.views.WhitneyTextView;

import java.util.ArrayList;
import java.util.List;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import app.auth2.WineCategoryType;
import search.filters.SearchFilters;
import soltator.web.app.R;

public abstract class BaseWineListAdapter extends ListItem<RecyclerView.ViewHolder> {

    public static final String TAG = BaseWineListAdapter.class.getSimpleName();
    /**
     * The row click handler casts this to FilterSortAdapter, so it must be that type or a click
     * throws ClassCastException.
     */
    public BaseWineListener listener;
    /**
     * Compared case-insensitively with the my_cellar string on every bind to decide whether the
     * cellar count and image are shown.
     */
    public String filterTitle;
    /**
     * Index of the checked row, or null when no row is checked; there is one value per adapter, so
     * checking a row unchecks the previous one when that row is next bound.
     */
    public Integer selectedPosition;
    /** The row that a selection change last touched. */
    public int selectedIndex;

    public int itemCount;

    /**
     * When false and there are more than three items, getItemCount reports only three rows.
     */
    public boolean showingAll = true;

    /**
     * Starts true, and addItems then sets it to whether the list holds at least one item.
     */
    public boolean loaded = true;

    public List<SearchFilters> items = new ArrayList<>();

    public BaseWineListAdapter(AdapterConfig config, BaseWineListener listener, String filterTitle) {
        super(config);
        this.listener = listener;
        this.filterTitle = filterTitle;
    }

    @Override
    public int getItemCount() {
        // Example: 8 items with showingAll false give 3 rows; 8 items with showingAll true, or 2
        // items either way, give the list size.
        if (items.size() > 3 && !showingAll) {
            return 3;
        }
        return items.size();
    }

    /**
     * Inner, non-static holder, so bind can read and change the adapter's selectedPosition and
     * call its notify methods; subclasses call super.bind and then set their own name, count and
     * icon.
     */
    public abstract class BaseWineViewHolder<T extends WineCategoryType> extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final WineCategoryType categoryType;
        public final WhitneyTextView countText;
        public final WhitneyCheckedTextView checkedMark;
        public final WhitneyTextView nameText;
        public final WhitneyTextView myCollectionCountText;
        public final ImageView myCollectionImage;
        public Context context;

        public BaseWineViewHolder(ViewGroup parent, WineCategoryType categoryType) {
            // Inflates filter_item without attaching it, because RecyclerView attaches the row
            // itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false));
            this.categoryType = categoryType;
            imageView = (ImageView) itemView.findViewById(R.id.imgView);
            countText = (WhitneyTextView) itemView.findViewById(R.id.no_of_items_TextView);
            checkedMark = (WhitneyCheckedTextView) itemView.findViewById(R.id.checked_mark);
            nameText = (WhitneyTextView) itemView.findViewById(R.id.item_name_TextView);
            myCollectionCountText = (WhitneyTextView) itemView.findViewById(R.id.my_collection_count_TextView);
            myCollectionImage = (ImageView) itemView.findViewById(R.id.my_collection_ImageView);

            context = CoreApplication.instance.getApplicationContext();
        }

        public void bind(final SearchFilters filter, final int index) {
            // Recomputed on every bind because holders are recycled across positions; equals
            // compares the boxed Integer by value.
            this.checkedMark.setChecked(selectedPosition != null && selectedPosition.equals(index));

            // filterTitle is the same for every row of the adapter, so either all rows show the
            // cellar count or none do.
            if (filterTitle.equalsIgnoreCase(context.getString(R.string.my_cellar))) {
                myCollectionCountText.setVisibility(View.VISIBLE);
                myCollectionImage.setVisibility(View.VISIBLE);
                myCollectionCountText.setText(String.valueOf(filter.cellarCount));
            }

            // The listener captures this bind's filter and index, so it is replaced on each bind
            // to match the row's current data.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String message = "onClick: " + filter;
                    // A click on the checked row clears the selection and reports nulls; any other
                    // click makes this row the selected one.
                    if (checkedMark.isChecked()) {
                        checkedMark.setChecked(false);
                        selectedPosition = null;
                        ((FilterSortAdapter) listener).onCategoryClicked(null, null);
                    } else {
                        checkedMark.setChecked(true);
                        Integer oldPosition = null;

                        if (selectedPosition != null) {
                            oldPosition = selectedPosition;
                        }

                        // Set before the old row is notified, so its rebind sees the new index and
                        // unchecks itself.
                        selectedPosition = index;

                        // Refresh the row that was selected before
                        if (oldPosition != null) {
                            notifyItemChanged(oldPosition);
                        }
                        ((FilterSortAdapter) listener).onCategoryClicked(categoryType, filter);
                    }
                }
            });
        }
    }

    /**
     * The flag goes straight into showingAll: true expands the section to all items, while false
     * caps it at three and rebinds every row.
     */
    public void setCollapsed(boolean collapsed) {
        this.showingAll = collapsed;
        if (!collapsed) {
            notifyDataSetChanged();
            return;
        }
        // Example of expanding with 10 items: row 3 is refreshed and 6 rows are reported inserted
        // starting at position 4.
        int diff = items.size() - 4;
        int oldSize = 3;
        notifyItemChanged(oldSize);
        // The insertion is reported through config together with this section, not through
        // RecyclerView directly.
        config.notifySectionItemRangeInserted(BaseWineListAdapter.this, 4, diff);
    }

    /** Replaces the rows with items, as addItems does for an empty section. */
    public void setItems(List<SearchFilters> items) {
        // Clearing first makes addItems work out showingAll and loaded from the new list alone.
        this.items.clear();
        addItems(items);
    }

    public void addItems(List<SearchFilters> items) {
        this.items.addAll(items);
        // Lists of up to three items need no show-all step, so they start expanded; larger ones
        // start capped. Example: 5 items give showingAll false and 3 rows.
        showingAll = this.items.size() <= 3;
        loaded = this.items.size() > 0;
        // Full refresh, since both the contents and the capped row count may have changed.
        notifyDataSetChanged();
    }

    /**
     * Empty marker type; the click code casts the listener to FilterSortAdapter to call
     * onCategoryClicked.
     */
    public interface BaseWineListener {

    }

}
