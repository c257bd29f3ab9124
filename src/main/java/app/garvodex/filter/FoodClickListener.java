/*
 * Handles a tap on a food row. It toggles the food through the adapter's listener, then asks the
 * adapter to rebind that row so the selection mark matches the new state.
 */
package app.garvodex.filter;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Food;

import app.garvodex.viewholder.FilterItemViewHolder;

public class FoodClickListener implements View.OnClickListener {

    public final Food food;
    public final FoodAdapter adapter;
    public final FilterItemViewHolder holder;

    public FoodClickListener(FoodAdapter adapter, Food food, FilterItemViewHolder holder) {

        this.adapter = adapter;
        this.food = food;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.toggleSelection(this.food);
        // The position is read at click time rather than captured at bind time, so the refresh
        // follows the item if it has moved since.
        this.adapter.notifyItemChanged(this.holder.getAdapterPosition());
    }
}
