/*
 * Starts a search when a special category row is tapped. The price bounds come from
 * WineFilterAdapter.getPriceRange, and the row's position picks which flag is set.
 */
package app.garvodex.filter2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.vintage.SearchIntents;

public final class SearchClickListener implements View.OnClickListener {
    public final WineFilterAdapter.SpecialCategoryAdapter.CategoryViewHolder holder;
    public final WineFilterAdapter.SpecialCategoryAdapter owner;

    public SearchClickListener(WineFilterAdapter.SpecialCategoryAdapter owner, WineFilterAdapter.SpecialCategoryAdapter.CategoryViewHolder categoryViewHolder) {
        this.owner = owner;
        this.holder = categoryViewHolder;
    }

    @Override
    public final void onClick(View view) {
        WineFilterAdapter.SpecialCategoryAdapter adapter = this.owner;
        RecyclerView.ViewHolder viewHolder = this.holder;
        Float[] priceRange = WineFilterAdapter.getPriceRange();
        // Position 0 passes TRUE as the eleventh argument and null as the ninth; any other
        // position does the opposite. The first two entries of the price range fill the twelfth
        // and thirteenth arguments.
        adapter.context.startActivity(SearchIntents.createSearchIntent(null, null, null, null, null, null, null, null, viewHolder.getAdapterPosition() == 0 ? null : Boolean.TRUE, null, viewHolder.getAdapterPosition() == 0 ? Boolean.TRUE : null, priceRange[0], priceRange[1], null, null, null, true));
    }
}
