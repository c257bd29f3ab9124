/*
 * Lists search suggestions as one section, showing either stored search history entries or a fixed
 * array of popular terms, depending on which constructor ran. A history list longer than three
 * starts by showing only three rows, until the show-all action sets collapsed to true. Clicking a
 * row passes its text and the static section title to the host's listener.
 */
package app.explorer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineSearchHistory;
import com.soltator.views.WhitneyCheckedTextView;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

import recycler.sections.ListItem;
import app.recycler.binding.AdapterConfig;
public class SearchSuggestionAdapter extends ListItem {
    public List<WineSearchHistory> history = new ArrayList<>();
    public int iconRes;
    /**
     * Static, so every instance shares it, and a click reports whichever title the most recently
     * constructed instance set.
     */
    public static String sectionTitle;

    /**
     * When false and there are more than three history entries, only three rows are counted; when
     * true, all entries are shown.
     */
    public boolean collapsed = true;
    public final Host host;
    public String[] popularTerms;

    public SearchSuggestionAdapter(AdapterConfig adapter, Host host, List<WineSearchHistory> historyList, Integer iconResource) {
        super(adapter);
        this.iconRes = iconResource;
        // Expects a non-null list; SearchSectionAdapter builds this section only when its history
        // is non-empty.
        this.history = historyList;
        this.host = host;
        sectionTitle = "Recent";
        if (history.size() > 3) {
            collapsed = false;
        }
    }

    public SearchSuggestionAdapter(AdapterConfig adapter, Host host, String[] popularSearchTerms, Integer icon) {
        super(adapter);
        this.iconRes = icon;
        // history keeps its empty initial list here, which is what makes the bind and count
        // methods use popularTerms.
        this.popularTerms = popularSearchTerms;
        sectionTitle = "Popular";
        this.host = host;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SuggestionViewHolder holder = (SuggestionViewHolder) viewHolder;
        if (!this.history.isEmpty()) {
            holder.bind(this.history.get(position).getText(), this.iconRes, this.host);
        } else {
            holder.bind(this.popularTerms[position], this.iconRes, this.host);
        }
    }

    @Override
    public int getItemCount() {
        if (!this.history.isEmpty()) {
            // Example: five history entries with collapsed false give 3 rows; once collapsed turns
            // true they give 5.
            return (this.history.size() <= 3 || this.collapsed) ? this.history.size() : 3;
        } else {
            String[] terms = this.popularTerms;
            return terms != null ? terms.length : 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new SuggestionViewHolder(viewGroup);
    }

    public interface Host {
    }

    public static class SuggestionViewHolder extends RecyclerView.ViewHolder {
        public static final String TAG = "n$b";
        public final ImageView iconView;
        public final WhitneyCheckedTextView textView;

        public SuggestionViewHolder(ViewGroup parent) {
            super(AppUtils.inflateLayout(parent, R.layout.sort_item, parent, false));
            this.textView = (WhitneyCheckedTextView) this.itemView.findViewById(R.id.sortType_TextView);
            this.iconView = (ImageView) this.itemView.findViewById(R.id.icon_ImageView);
            CoreApplication.instance.getApplicationContext();
        }

        /**
         * The host must be a SearchSectionAdapter, because the click casts it to reach the
         * listener. The icon is unboxed, so it must not be null.
         */
        public void bind(final String text, Integer icon, final Host host) {

            this.textView.setText(text);
            this.iconView.setImageResource(icon);

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SearchSectionAdapter) host).listener.trackEvent(text, SearchSuggestionAdapter.sectionTitle);
                }
            });
        }
    }
}
