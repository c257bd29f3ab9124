/*
 * Lists groups of user wine preferences, one row per group, with each row holding its own nested
 * RecyclerView. The groups are read from the preference source when the adapter is built. Each
 * bind gives the row's nested list a new PreferenceListAdapter for that group, sharing the
 * source's object names and the search keyword.
 */
package app.market.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import java.util.List;

import app.market.band2.PreferenceListBand;

public class PreferenceGroupAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final String keyword;
    public final PreferenceListBand.PreferenceListData preferenceSource;

    public List<List<UserWinePreferenceBackend>> groups;

    public PreferenceGroupAdapter(Context context, PreferenceListBand.PreferenceListData preferenceSource, String keyword) {
        this.context = context;
        this.preferenceSource = preferenceSource;
        // Reads the list reference once, so if the source's groups field is later assigned a new
        // list, this adapter keeps the old one.
        groups = preferenceSource.groups;
        this.keyword = keyword;
    }

    @Override public int getItemCount() {
        // A null group list shows as an empty list, not an error.
        return groups != null ? groups.size() : 0;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PreferenceGroupViewHolder viewHolder = ((PreferenceGroupViewHolder) holder);
        final List<UserWinePreferenceBackend> group = groups.get(position);

        // A new nested adapter is made on every bind, which replaces whatever a recycled holder
        // showed before.
        viewHolder.recyclerView.setAdapter(new PreferenceListAdapter(context, group, preferenceSource.objectNames, keyword));
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.preference_list_group, parent, false);

        return new PreferenceGroupViewHolder(itemView);
    }

    public class PreferenceGroupViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;

        public PreferenceGroupViewHolder(View itemView) {
            super(itemView);
            // This row layout must contain a view with the id recycler_view.
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }
}
