/*
 * Shows foods as filter rows, each with an icon chosen by food id, the food's name and a selection
 * mark. Selection is owned by the FoodListener. The adapter only reads isSelected while binding.
 * FoodClickListener toggles the selection and then rebinds the row.
 */
package app.garvodex.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.garvodex.viewholder.FilterItemViewHolder;
import app.garvodex.filter2.FoodAdapter.FoodListener;

import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.views.ViewUtils;
import soltator.web.app.R;

import java.util.ArrayList;

public class FoodAdapter extends RecyclerView.Adapter {

    public ArrayList<Food> foods;
    /**
     * This listener type is the one nested in the filter2 package's FoodAdapter, not a type
     * declared in this class.
     */
    public FoodListener listener;

    public FoodAdapter(ArrayList<Food> foods, FoodListener listener) {
        this.foods = foods;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return foods.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterItemViewHolder filterItemViewHolder = (FilterItemViewHolder) holder;
        Food food = foods.get(position);

        // The icon comes from the food id through ViewUtils.getFoodDrawableMedium, not from a
        // drawable field on the food.
        filterItemViewHolder.icon.setImageResource(ViewUtils.getFoodDrawableMedium(food.getId()));
        holder.itemView.setOnClickListener(new FoodClickListener(this, food, filterItemViewHolder));
        filterItemViewHolder.name.setText(food.getName());

        // Both branches set visibility so a recycled holder does not keep the previous row's mark.
        if (listener.isSelected(food)) {
            filterItemViewHolder.selection.setVisibility(View.VISIBLE);
        } else {
            filterItemViewHolder.selection.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_binder_item, parent, false);
        return new FilterItemViewHolder(itemView);
    }


}
