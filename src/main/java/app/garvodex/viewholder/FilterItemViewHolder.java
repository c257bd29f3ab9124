/*
 * Looks up the row's three views once, when the holder is made, so binding a recycled row only
 * reuses the stored references; an id missing from the layout leaves that field null.
 */
package app.garvodex.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/**
 * A row of a filter list (filter_binder_item): an icon, a name and the mark shown when selected.
 */
public class FilterItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView name;
    public final ImageView selection;

    public FilterItemViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.icon);
        name = itemView.findViewById(R.id.name);
        selection = itemView.findViewById(R.id.selection);
    }
}
