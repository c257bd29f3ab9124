/*
 * Toggles a food's selection through the food adapter's listener when its row is tapped. It then
 * rebinds only that row, found by the food's index in the adapter's foods list, so the row's look
 * updates.
 */
package app.garvodex.filter2;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Food;

public class FoodFilterClickListener implements View.OnClickListener {
    public final FoodAdapter.FoodViewHolder viewHolder;
    public final Food food;

    public FoodFilterClickListener(final FoodAdapter.FoodViewHolder viewHolder, final Food food) {
        this.viewHolder = viewHolder;
        this.food = food;
    }

    @Override
    public void onClick(View v) {
        viewHolder.outer.listener.toggleSelection(food);
        FoodAdapter foodAdapter = viewHolder.outer;
        foodAdapter.notifyItemChanged(foodAdapter.foods.indexOf(food));
    }
}
