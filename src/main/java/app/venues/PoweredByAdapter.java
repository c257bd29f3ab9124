/*
 * Adds one static footer row inflated from the powered-by footer layout. Binding only casts the
 * holder and sets nothing, so the row carries no data and no click handling, and getItemCount is
 * fixed at one.
 */
package app.venues;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import app.util.AppUtils;
import soltator.web.app.R;

public class PoweredByAdapter extends ListItem
{
    public PoweredByAdapter(AdapterConfig config)
    {
        super(config);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        return new PoweredByFooterViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        PoweredByFooterViewHolder addPlaceFooterViewHolder = (PoweredByFooterViewHolder) holder;
    }

    @Override
    public int getItemCount()
    {
        // A fixed single row, shown whatever the other sections contain.
        return 1;
    }

    public class PoweredByFooterViewHolder extends RecyclerView.ViewHolder
    {
        public PoweredByFooterViewHolder(ViewGroup parent)
        {
            super(AppUtils.inflateLayout(parent, R.layout.powered_by_four_square_footer, parent, false));
        }

    }

}
