/*
 * Shows one outer row holding a title and a nested list of flavor keywords, revealed in batches.
 * The constructor fills the inner KeywordAdapter's keyword list, and onCreateViewHolder attaches
 * that adapter to the row's nested RecyclerView. The inner adapter shows at most visibleCount
 * rows, and the last one becomes a "more" row while keywords remain hidden. KeywordClickListener
 * handles taps on keyword rows and LoadMoreListener handles the "more" row. Both read the
 * adapter's keywords list and visibleCount, and LoadMoreListener raises visibleCount.
 */
package app.review.binder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import d.v.callbacks.Tagged;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

import recycler.sections.ListItem;
import app.recycler.binding.AdapterConfig;
public class KeywordBinder extends ListItem {

    public final KeywordAdapter keywordAdapter;

    public final Context context;

    public final String title;

    public final Tagged host;

    /**
     * Keywords are copied into the adapter's own ArrayList (clear, then addAll) while holding the
     * adapter's monitor. Later changes to the caller's list therefore do not reach the adapter.
     */
    public KeywordBinder(AdapterConfig config, Context context, String title, List<FlavorKeywordAndGroup> keywords, Tagged host) {
        super(config);
        this.keywordAdapter = new KeywordBinder.KeywordAdapter();
        this.context = context;
        this.title = title;
        this.host = host;
        KeywordBinder.KeywordAdapter adapter = this.keywordAdapter;
        synchronized (adapter) {
            adapter.keywords.clear();
            adapter.keywords.addAll(keywords);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KeywordBinder.KeywordGroupViewHolder viewHolder = (KeywordBinder.KeywordGroupViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keyword_binder, parent, false);
        KeywordBinder.KeywordGroupViewHolder holder = new KeywordBinder.KeywordGroupViewHolder(view);
        // Title and nested adapter are set once at creation; onBindViewHolder() binds nothing, which suits this
        // one-row binder.
        holder.titleView.setText(this.title);
        holder.keywordList.setAdapter(this.keywordAdapter);
        return holder;
    }

    @Override
    public int getItemCount() {
        // The whole keyword group takes exactly one row of the outer list.
        return 1;
    }

    public class KeywordAdapter extends RecyclerView.Adapter {

        // enclosing binder, used by the click listeners
        public final KeywordBinder binder = KeywordBinder.this;

        public final List<FlavorKeywordAndGroup> keywords;

        /**
         * Number of nested rows allowed, counting the trailing "more" slot. It starts at six and
         * only LoadMoreListener raises it.
         */
        public int visibleCount;

        public KeywordAdapter() {
            this.keywords = new ArrayList<>();
            this.visibleCount = 6;
        }

        @Override
        public int getItemCount() {
            // Example with visibleCount 6: 4 keywords give 4 rows, 6 keywords give 6 rows, and 10
            // keywords give 6 rows, the sixth being the "more" row.
            return this.keywords.size() <= this.visibleCount - 1 ? this.keywords.size() : this.visibleCount;
        }

        // 1 marks the "more" row shown in the last visible slot
        @Override
        public int getItemViewType(int position) {
            // Example with visibleCount 6: for 10 keywords, position 5 is type 1. For exactly 6
            // keywords, position 5 is type 0 because nothing is hidden. An empty list would make
            // every position type 1, but getItemCount then reports no rows.
            return !this.keywords.isEmpty() && (position != this.visibleCount - 1 || this.visibleCount == this.keywords.size()) ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            KeywordViewHolder keywordViewHolder = (KeywordViewHolder) holder;
            // The check stops the "more" row, or a position beyond the keyword list, from reading
            // a keyword.
            if (this.getItemViewType(position) == 0 && position < this.keywords.size()) {
                FlavorKeywordAndGroup keyword = this.keywords.get(position);
                String keywordName = keyword.flavorKeyword.name;
                // Only the first character is upper-cased; the rest keeps its original case.
                String capitalizedKeyword = keywordName.substring(0, 1).toUpperCase() + keywordName.substring(1);
                keywordViewHolder.titleView.setText(capitalizedKeyword);
                keywordViewHolder.countView.setText(String.valueOf(keyword.flavorKeyword.count));
                FlavorGroup flavorGroup = keyword.flavorGroup;
                if (flavorGroup != null) {
                    // SRC_IN recolours the drawable's visible pixels with the group's primary
                    // colour. A keyword without a group leaves the current filter as it is.
                    keywordViewHolder.imageView.setColorFilter(context.getColor(flavorGroup.getPrimaryColorResourceId()), PorterDuff.Mode.SRC_IN);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // Each holder gets its listener once, at creation. The listener reads the holder's
            // adapter position at click time, so a recycled holder needs no new listener.
            if (type != 1) {
                View view = LayoutInflater.from(context).inflate(R.layout.primary_keyword_item, parent, false);
                KeywordViewHolder holder = new KeywordViewHolder(view);
                view.setOnClickListener(new KeywordClickListener(this, holder));
                return holder;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.item_more, parent, false);
            KeywordViewHolder holder = new KeywordViewHolder(view);
            view.setOnClickListener(new LoadMoreListener(this, holder));
            return holder;
        }

        public class KeywordViewHolder extends RecyclerView.ViewHolder {

            public final TextView titleView;

            public final TextView countView;

            public final ImageView imageView;

            public KeywordViewHolder(View itemView) {
                super(itemView);
                this.titleView = (TextView) itemView.findViewById(R.id.title);
                this.countView = (TextView) itemView.findViewById(R.id.count);
                this.imageView = itemView.findViewById(R.id.image_view);
            }
        }
    }

    public static class KeywordGroupViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView keywordList;

        public final TextView titleView;

        public KeywordGroupViewHolder(View itemView) {
            super(itemView);
            this.keywordList = itemView.findViewById(R.id.keywords);
            this.titleView = (TextView) itemView.findViewById(R.id.group_title);
        }
    }
}
