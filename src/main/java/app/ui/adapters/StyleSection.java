/*
 * Shows a user's top wine styles as one list item holding an inner RecyclerView of at most three
 * entries, plus a show-all button when more exist. The constructor loads the user and the full
 * style list, keeps the first three in a TasteProfileAdapter and records how many are hidden.
 * updateStyles later swaps in a new list by diffing the three shown against the new first three.
 * onCreateViewHolder wires the inner list to that adapter, a header decoration and dividers, while
 * onBindViewHolder only updates the button's text and visibility.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.User;

import java.util.List;

import app.util.AppUtils;
import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import app.database.WineDatabaseHelper;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.recyclerview.decorations.StyledHeaderDecoration;
import app.market.adapters.TasteProfileAdapter;
import app.evdazo.WineDetails.WineDetailsEntry;
import app.market.actions.WinePreferenceQueries;
import soltator.web.app.R;

public class StyleSection extends ListItem {
    public final long userId;
    public final User user;
    public final FragmentActivity activity;
    public app.market.adapters.TasteProfileAdapter styleAdapter;
    /**
     * Set whenever the list has more than three styles; only then is hiddenStyleCount read.
     */
    public boolean hasMoreStyles;
    /**
     * The style count minus three, negative for short lists. For example, 7 styles give 4 hidden
     * and 2 styles give -1.
     */
    public int hiddenStyleCount;
    public StyledHeaderDecoration headerDecoration;

    public static class StyleSectionHolder extends RecyclerView.ViewHolder {
        public final TextView showAllButton;
        public final RecyclerView recyclerView;

        public StyleSectionHolder(final View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            showAllButton = itemView.findViewById(R.id.show_all);
        }
    }

    public StyleSection(AdapterConfig config, final FragmentActivity activity, final long userId) {
        super(config);
        this.userId = userId;
        user = WineDatabaseHelper.getUserDao().load(userId);
        List<WineDetailsEntry> styles = WinePreferenceQueries.listTopWineStyles(userId);
        this.activity = activity;
        // Only the first three styles go to the adapter; with fewer than three, all of them do.
        styleAdapter = new app.market.adapters.TasteProfileAdapter(activity, styles.subList(0, Math.min(3, styles.size())), userId);
        styleAdapter.setHasStableIds(true);
        styleAdapter.objectType = ObjectTypeId.STYLE;
        hasMoreStyles = styles.size() > 3;
        hiddenStyleCount = styles.size() - 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StyleSectionHolder sectionHolder = (StyleSectionHolder)holder;
        if(hasMoreStyles) {
            // The plural text takes the hidden count twice: once to pick the plural form and once
            // as the format argument.
            sectionHolder.showAllButton.setText(activity.getResources().getQuantityString(R.plurals.show_x_more_styles,
                    hiddenStyleCount, hiddenStyleCount));
        }
        sectionHolder.showAllButton.setVisibility(hasMoreStyles ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // The section is one row while the adapter holds at least one style, and no rows
        // otherwise.
        return styleAdapter.getItemCount() > 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        final StyleSectionHolder holder = new StyleSectionHolder(AppUtils.inflateLayout(parent, R.layout.user_achievements, parent, false));
        holder.recyclerView.setAdapter(styleAdapter);
        holder.showAllButton.setOnClickListener(new ProfileOpenListener(this));
        // The header decoration is stored in a field and rebuilt for each new holder; its callback
        // receives that holder.
        headerDecoration = new StyledHeaderDecoration(
                activity.getResources().getDimensionPixelSize(R.dimen.section_header_top_height),
                true,
                new LeaderboardSectionCallback(this, holder));
        holder.recyclerView.addItemDecoration(headerDecoration);
        DividerItemDecoration divider = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL);
        divider.setDrawable(activity.getDrawable(R.drawable.glass_backdrop_divider));
        holder.recyclerView.addItemDecoration(divider);
        return holder;
    }

    /**
     * Synchronized on the section so two updates cannot interleave, and the adapter's item list is
     * also locked while it is replaced. The diff is computed against the adapter's current items
     * before they are cleared, then dispatched so only the changed rows update. Call this on the
     * main thread, since dispatchUpdatesTo notifies the adapter.
     */
    public synchronized void updateStyles(List<WineDetailsEntry> items) {
        hasMoreStyles = items.size() > 3;
        hiddenStyleCount = items.size() - 3;
        List<WineDetailsEntry> trimmedItems = items.subList(0, Math.min(3, items.size()));
        StyleDiffCallback diffCallback = new StyleDiffCallback(styleAdapter.getItems(), trimmedItems);
        // Passing true makes DiffUtil detect moves, so reordered styles are reported as moves
        // rather than removals and insertions.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, true);
        synchronized (styleAdapter) {
            styleAdapter.items.clear();
            styleAdapter.items.addAll(trimmedItems);
        }
        diffResult.dispatchUpdatesTo(styleAdapter);
    }

    /**
     * Compares styles by id for identity and by equals for content. No change payload is supplied,
     * so changed rows rebind in full.
     */
    public static class StyleDiffCallback extends DiffUtil.Callback {
        public final List<WineDetailsEntry> oldStyles;
        public final List<WineDetailsEntry> newStyles;

        public StyleDiffCallback(List<WineDetailsEntry> oldStyles, List<WineDetailsEntry> newStyles) {
            this.oldStyles = oldStyles;
            this.newStyles = newStyles;
        }

        @Override
        public int getOldListSize() {
            return oldStyles.size();
        }

        @Override
        public int getNewListSize() {
            return newStyles.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return newStyles.get(newItemPosition).equals(oldStyles.get(oldItemPosition));
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Items count as the same when their ids match.
            return newStyles.get(newItemPosition).id == oldStyles.get(oldItemPosition).id;
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return null;
        }
    }
}
