/*
 * Provides one section row with a featured-top-lists header and a nested list of top lists. The
 * nested TopListAdapter is created only in onCreateViewHolder, from the context and topLists
 * fields, so both must be set before the row is created. Binding does nothing, so a row created
 * earlier keeps the adapter it was given.
 */
package app.elbevik.binders;

import app.recycler.binding.AdapterConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.TopList;
import soltator.web.app.R;

import java.util.List;

public class TopListBinder extends ExpandableBinderAdapter {

    public Context context;
    public List<TopList> topLists;

    public TopListBinder(AdapterConfig adapterConfig) {
        super(adapterConfig);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TopListBinderViewHolder topListBinderViewHolder = new TopListBinderViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_styles_top_lists_detail, parent, false));
        topListBinderViewHolder.header.setText(R.string.featured_top_list);
        topListBinderViewHolder.recyclerView.setAdapter(new TopListAdapter(topLists, context));
        return topListBinderViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopListBinderViewHolder topListBinderViewHolder = (TopListBinderViewHolder) holder;
    }

    /**
     * Holds the header text and the nested recycler view found in the inflated layout.
     */
    public static class TopListBinderViewHolder extends RecyclerView.ViewHolder {

        public final TextView header;
        public final RecyclerView recyclerView;

        public TopListBinderViewHolder(View view) {
            super(view);
            header = view.findViewById(R.id.header);
            recyclerView = view.findViewById(R.id.recycler_view);
        }
    }
}
