/*
 * Supplies one section row that holds a header and a nested list of related wine styles for a
 * detail page. The nested list's adapter is built only once, when the holder is created, from the
 * context and relatedStyles fields. Both fields must therefore be set before the row is first
 * created, and assigning a new list afterwards does not reach an existing row.
 */
package app.elbevik.binders;

import app.recycler.binding.AdapterConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineStyleRelated;
import soltator.web.app.R;

import java.util.List;

public class RelatedStylesBinder extends ExpandableBinderAdapter {

    public Context context;
    public List<WineStyleRelated> relatedStyles;

    public RelatedStylesBinder(AdapterConfig adapterConfig) {
        super(adapterConfig);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        RelatedStylesViewHolder relatedStylesViewHolder = new RelatedStylesViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related_styles_detail, parent, false));
        relatedStylesViewHolder.header.setText(R.string.page_detail_related_styles_header);
        relatedStylesViewHolder.recyclerView.setAdapter(new WineStyleAdapter(relatedStyles, context));
        return relatedStylesViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding does no work, so the row keeps the content it was given at creation.
        RelatedStylesViewHolder relatedStylesViewHolder = (RelatedStylesViewHolder) holder;
    }

    public static class RelatedStylesViewHolder extends RecyclerView.ViewHolder {

        public final TextView header;
        public final RecyclerView recyclerView;

        public RelatedStylesViewHolder(View view) {
            super(view);
            header = view.findViewById(R.id.header);
            recyclerView = view.findViewById(R.id.recycler_view);
        }
    }
}
