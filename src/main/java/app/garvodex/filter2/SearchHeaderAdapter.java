/*
 * Single-row section that shows the search header and wires its button to open the search screen.
 * Each bind reads a stored preference to choose the header text and attaches a new
 * SearchClickListener2 that launches from this section's activity.
 */
package app.garvodex.filter2;

import recycler.sections.ListItem;

import app.recycler.binding.AdapterConfig;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import soltator.web.app.R;

public class SearchHeaderAdapter extends ListItem {

    /**
     * Read by SearchClickListener2 to create the transition options and start the search activity.
     */
    public FragmentActivity activity;

    public SearchHeaderAdapter(FragmentActivity activity, AdapterConfig config) {
        super(config);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int idx) {
        SearchHeaderViewHolder searchHeaderViewHolder = (SearchHeaderViewHolder) holder;
        // Reads the "profile_modified" flag, which defaults to false; despite the variable name,
        // true selects the find-wines-or-people text and false selects the search text.
        boolean isAnonymous = CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false);
        searchHeaderViewHolder.headerText.setText(isAnonymous ? R.string.find_wines_or_people : R.string.search_soltator);
        // A new listener is attached on every bind; it keeps a reference to this section, not to
        // the holder.
        searchHeaderViewHolder.searchButton.setOnClickListener(new SearchClickListener2(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_explorer_header_browse_wines, parent, false);
        return new SearchHeaderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Always exactly one header row.
        return 1;
    }

    public class SearchHeaderViewHolder extends RecyclerView.ViewHolder {

        public View searchButton;
        public TextView headerText;

        public SearchHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            searchButton = itemView.findViewById(R.id.search_soltator);
            headerText = itemView.findViewById(R.id.search_header_text);
        }
    }
}
