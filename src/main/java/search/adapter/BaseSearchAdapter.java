/*
 * Gives search result adapters a shared Context and a row holder that finds the icon and text
 * views of the search row layout, so subclasses only bind data.
 */
package search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/**
 * Base of the lists shown under a search field: rows of an icon and a text.
 */
public abstract class BaseSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept for subclasses that inflate rows and load resources.
     */
    public final Context context;

    public BaseSearchAdapter(Context context) {
        this.context = context;
    }

    /** One row of R.layout.search_item. */
    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView text;

        /**
         * Both views are looked up once per holder, so binding a recycled row does no further
         * lookups.
         */
        public ResultViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imageView_item_icon_left);
            text = itemView.findViewById(R.id.textView_item_text);
        }
    }
}
