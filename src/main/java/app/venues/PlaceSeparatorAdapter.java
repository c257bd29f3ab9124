/*
 * Shows a run of section-heading rows whose texts are string resource ids held in values.
 * insertItem adds an id at a local position and notifies the shared AdapterConfig, which
 * translates the local index into the row's position in the whole list. Binding sets each label
 * from its id.
 */
package app.venues;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public class PlaceSeparatorAdapter extends ListItem
{
   /**
    * Each entry must be a string resource id, because onBindViewHolder passes it to setText(int).
    */
   public List<Integer> values;

    public PlaceSeparatorAdapter(AdapterConfig config)
    {
        super(config);
        values = new ArrayList<>();
    }

    public void insertItem(int position, int value)
    {
        values.add(position, value);
        // The notification needs the combined list position rather than the local index, and it
        // follows the add so that getItemCount already counts the new row.
        config.notifyItemInserted(config.positionInAdapter(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        return new SeparatorViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        SeparatorViewHolder separatorHolder = (SeparatorViewHolder) holder;
        int value = values.get(position);
        separatorHolder.label.setText(value);
    }

    @Override
    public int getItemCount()
    {
        return values.size();
    }

    public static class SeparatorViewHolder extends  RecyclerView.ViewHolder {
        public final TextView label;

        public SeparatorViewHolder(ViewGroup parent)
        {
            super(AppUtils.inflateLayout(parent, R.layout.places_list_seperator, parent, false));
            label = (TextView) itemView.findViewById(R.id.txtListSeparator);
        }
    }
}
