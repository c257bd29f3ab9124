/*
 * Handles a click on the show-all-online-shops row. It logs the event and removes the clicked row
 * from the adapter's section lists. It then appends a merchant-count-and-sort section item
 * followed by the online items.
 */
package app.tallelia;

import com.soltator.CoreApplication;
import android.view.View;

import app.analytics.Analytics;

import com.soltator.activities.TalleLiaActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import soltator.web.app.R;

public final class RemoveBuyingOptionClickListener implements View.OnClickListener
{
    public final ShowAllOnlineShopsViewHolder holder;
    public final TalleLiaActivity.TalleLiaAdapter adapter;

    public RemoveBuyingOptionClickListener(ShowAllOnlineShopsViewHolder showAllOnlineShopsViewHolder, TalleLiaActivity.TalleLiaAdapter talleLiaAdapter)
    {
        this.holder = showAllOnlineShopsViewHolder;
        this.adapter = talleLiaAdapter;
    }

    @Override
    public final void onClick(View view)
    {
        int _adapterPosition;
        TalleLiaActivity.TalleLiaAdapter adapter;
        TalleLiaActivity.SectionType onlineShopSectionType;

        ShowAllOnlineShopsViewHolder holder = this.holder;
        adapter = this.adapter;
        CoreApplication.instance.logEventWithPayload(Analytics.Event.BUYING_OPTIONS_BUTTON_SHOW_ONLINE_SHOPS, new Serializable[0]);
        // While this lock is held, other code that also locks on the adapter cannot change the
        // sections during the walk below.
        synchronized (adapter)
        {
            _adapterPosition =  holder.getAdapterPosition();
            onlineShopSectionType = TalleLiaActivity.SectionType.MERCHANT_COUNT_AND_SORT_BY;

            // Sections are walked in the map's iteration order, subtracting each size to turn the
            // flat position into an index within one section. Example: sizes 3 and 5 with position
            // 4 give 4-3=1, so index 1 of the second section is removed.
            for(Map.Entry<TalleLiaActivity.SectionType, List<TalleLiaActivity.SectionItem>> map : adapter.sections.entrySet())
            {
                int size = map.getValue().size();

                // the clicked position lies inside this section
                if (_adapterPosition < size)
                {
                    // A position of -1 means the holder has no adapter position. It stays negative
                    // as sizes are subtracted, so no row is removed.
                    if (_adapterPosition != -1)
                    {
                        map.getValue().remove(_adapterPosition);
                        adapter.notifyItemRemoved(holder.getAdapterPosition());
                        break;
                    }
                }

                _adapterPosition -= size;
            }


        }

        adapter.addItem(new TalleLiaActivity.SectionItem(onlineShopSectionType, R.layout.buying_option_merchant_count_and_sorting_option, null), true);
        adapter.addOnlineItems(true);

    }
}
