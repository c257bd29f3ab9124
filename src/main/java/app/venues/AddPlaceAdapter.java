/*
 * Supplies one footer row that opens the add-place flow. Each holder inflates the footer layout,
 * and each bind installs a new AddPlaceClickListener that points back at this adapter, so the
 * click can reach the listener and its activity.
 */
package app.venues;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import app.util.AppUtils;
import soltator.web.app.R;

public class AddPlaceAdapter extends ListItem
{
   /**
    * AddPlaceClickListener casts this to ScannedAtAdapter and reads its activity and coordinates.
    */
   public AddPlaceListener listener;

    public interface AddPlaceListener
    {
    }

    public AddPlaceAdapter(AdapterConfig config, AddPlaceListener listener)
    {
        super(config);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        return new AddPlaceFooterViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        AddPlaceFooterViewHolder addPlaceFooterViewHolder = (AddPlaceFooterViewHolder) holder;
        addPlaceFooterViewHolder.itemView.setOnClickListener(new AddPlaceClickListener(this));
    }

    @Override
    public int getItemCount()
    {
        // One fixed footer row; nothing here depends on data.
        return 1;
    }

    public class AddPlaceFooterViewHolder extends RecyclerView.ViewHolder
    {
        public AddPlaceFooterViewHolder(ViewGroup parent)
        {
            super(AppUtils.inflateLayout(parent, R.layout.add_place_footer, parent, false));
        }

    }

}
