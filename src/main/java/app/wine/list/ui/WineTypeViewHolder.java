/*
 * Holds the icon, name and selection image views of a wine-type row, found once by id when the
 * holder is created, so binding can set them without repeated lookups.
 */
package app.wine.list.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class WineTypeViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;
    public ImageView selection;

    public WineTypeViewHolder(View itemView) {
        super(itemView);

        icon = (ImageView) itemView.findViewById(R.id.icon);
        name = (TextView) itemView.findViewById(R.id.name);
        selection = (ImageView) itemView.findViewById(R.id.selection);
    }
}
