/*
 * Adapter for the wine-type filter list. Each row is a WineTypeViewHolder that runs the base
 * binding, then overwrites the name with the item's grape field, the count with wineTypeCount, and
 * the image with a drawable chosen from the item's WineType.
 */
package app.ui.winetype;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth2.WineCategoryType;
import search.filters.SearchFilters;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.views.R;


import app.recycler.binding.AdapterConfig;
public class WineTypeAdapter extends BaseWineListAdapter
{
    public static final String TAG = WineTypeAdapter.class.getSimpleName();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // onCreateViewHolder returns WineTypeViewHolder, a BaseWineViewHolder subclass, so this
        // cast matches the holders this adapter creates.
        BaseWineViewHolder wineViewHolder = (BaseWineViewHolder)holder;
        wineViewHolder.bind(this.items.get(position), position);
    }

    public WineTypeAdapter(AdapterConfig config, BaseWineListener listener, String sheetTwoDataSource)
    {
        super(config, listener, sheetTwoDataSource);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup)
    {
        return new WineTypeViewHolder(viewGroup);
    }

    public class WineTypeViewHolder extends BaseWineListAdapter.BaseWineViewHolder
    {

        public WineTypeViewHolder(ViewGroup parent)
        {
            // Every holder is built with the CATEGORYTYPE_WINES_TYPE category passed to the base
            // holder.
            super(parent, WineCategoryType.CATEGORYTYPE_WINES_TYPE);
        }

        @Override
        public void bind(SearchFilters item, int position)
        {
            // The base bind runs first, so the name, count and image set below replace whatever it
            // writes to those views.
            super.bind(item, position);

            this.nameText.setText(item.grape);
            // The count is shown as its decimal string; for example, 42 becomes "42".
            this.countText.setText(String.valueOf(item.wineTypeCount));

            setWineTypeImage(item.wineType, this.imageView);
        }
    }

    private void setWineTypeImage(WineType wineType, ImageView imageView)
    {
        try
        {
            // Each of the six named types maps to its own drawable. UNKNOWN and any other value
            // fall through to winetype_other.
            switch(wineType)
            {
                case RED:
                    imageView.setImageResource(R.drawable.winetype_red);
                    break;
                case WHITE:
                    imageView.setImageResource(R.drawable.winetype_white);
                    break;
                case SPARKLING:
                    imageView.setImageResource(R.drawable.winetype_sparkling);
                    break;
                case ROSE:
                    imageView.setImageResource(R.drawable.winetype_rose);
                    break;
                case DESSERT:
                    imageView.setImageResource(R.drawable.winetype_dessert);
                    break;
                case FORTIFIED:
                    imageView.setImageResource(R.drawable.winetype_fortified);
                    break;
                case UNKNOWN:
                default:
                    imageView.setImageResource(R.drawable.winetype_other);
            }
        }
        catch(NumberFormatException ex)
        {

        }
    }
}
