/*
 * Supplies a single footer row to a sectioned list. onCreateViewHolder inflates the
 * add-online-shop footer layout, and each bind attaches a new AddOnlineShopClickListener that
 * holds this adapter, so the click handler can reach the listener field and open the add-shop
 * screen.
 */
package app.venues;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import app.util.AppUtils;
import soltator.web.app.R;

public class AddOnlineShopAdapter extends ListItem
{
   /**
    * Read by AddOnlineShopClickListener on click, which casts it to a concrete adapter type to
    * reach that adapter's activity.
    */
   public AddOnlineShopListener listener;

    /**
     * Declares no methods; click code casts it to a concrete class to use it.
     */
    public interface AddOnlineShopListener
    {
    }

    public AddOnlineShopAdapter(AdapterConfig config, AddOnlineShopListener listener)
    {
        super(config);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        return new AddOnlineShopFooterViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        AddOnlineShopFooterViewHolder addPlaceFooterViewHolder = (AddOnlineShopFooterViewHolder) holder;
        addPlaceFooterViewHolder.itemView.setOnClickListener(new AddOnlineShopClickListener(this));
    }

    @Override
    public int getItemCount()
    {
        // Always exactly one row whatever the other sections hold, since the footer carries no
        // items.
        return 1;
    }

    public class AddOnlineShopFooterViewHolder extends RecyclerView.ViewHolder
    {
        public AddOnlineShopFooterViewHolder(ViewGroup parent)
        {
            super(AppUtils.inflateLayout(parent, R.layout.add_online_shop_footer, parent, false));
        }

    }

}
