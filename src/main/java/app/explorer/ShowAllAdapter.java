/*
 * Shows a single show-all row beneath the recent searches, but only while expanded is true.
 * Clicking that row hands the work to ShowAllClickListener, along with this section's host.
 */
package app.explorer;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import soltator.web.app.R;

import recycler.sections.ListItem;
import app.recycler.binding.AdapterConfig;
public class ShowAllAdapter extends ListItem {
    public static final String TAG = "o";
    /**
     * Controls the row count, giving one row when true and none when false. SearchSectionAdapter
     * sets it when there are more than three history entries, and ShowAllClickListener clears it.
     */
    public boolean expanded;
    public final Host host;

    public ShowAllAdapter(AdapterConfig adapter, Host host) {
        super(adapter);
        this.host = host;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ShowAllViewHolder showAll = (ShowAllViewHolder) viewHolder;
        // A new listener is attached on every bind, replacing the one left from the row's previous
        // use.
        showAll.showAllContainer.setOnClickListener(new ShowAllClickListener(showAll, this.host));
    }

    @Override
    public int getItemCount() {
        return this.expanded ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ShowAllViewHolder(parent);
    }

    public static class ShowAllViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout showAllContainer;

        public ShowAllViewHolder(ViewGroup parent) {
            super(AppUtils.inflateLayout(parent, R.layout.show_all_filter, parent, false));
            TextView textView = (TextView) itemView.findViewById(R.id.show_all_TextView);
            showAllContainer = (LinearLayout) itemView.findViewById(R.id.show_all_placeholder);
        }
    }

    public interface Host {
    }
}
