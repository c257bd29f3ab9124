/*
 * Shows foods as selectable filter rows with an icon, a name and a selection mark. Selection state
 * is held by the FoodListener: binding asks isSelected whether to show the mark. Each row gets a
 * FoodFilterClickListener built from the holder and the food. The foods list is filled from
 * outside, and a null list counts as empty.
 */
package app.garvodex.filter2;

import recycler.sections.ListItem;

import app.recycler.binding.AdapterConfig;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.views.ViewUtils;
import soltator.web.app.R;

import java.util.ArrayList;
import java.util.List;

public class FoodAdapter extends ListItem {
    public FoodListener listener;
    public List<Food> foods = new ArrayList<>();

    /**
     * Owns the food selection: toggleSelection changes it and isSelected reports it when a row is
     * bound.
     */
    public interface FoodListener {
        void toggleSelection(Food food);

        boolean isSelected(Food food);
    }

    public FoodAdapter(AdapterConfig itemAdapter, FoodListener listener) {
        super(itemAdapter);
        this.listener = listener;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FoodViewHolder holder = (FoodViewHolder) viewHolder;
        Food food = foods.get(position);

        // The icon is chosen from the food's id through ViewUtils.
        holder.iconView.setImageResource(ViewUtils.getFoodDrawableMedium(food.getId()));
        holder.itemView.setOnClickListener(new FoodFilterClickListener(holder, food));
        holder.nameView.setText(food.getName());

        // Reads selection through the holder's outer reference, which is this adapter, so it asks
        // the same listener.
        if (holder.outer.listener.isSelected(food))
            holder.selectionView.setVisibility(View.VISIBLE);
        else
            holder.selectionView.setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        return foods != null ? foods.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FoodViewHolder(parent);
    }

    public class FoodViewHolder extends RecyclerView.ViewHolder {
        // The enclosing adapter, read by the click listener
        public final FoodAdapter outer = FoodAdapter.this;
        public ImageView iconView;
        public TextView nameView;
        public ImageView selectionView;


        public FoodViewHolder(ViewGroup parent) {
            // Uses the same filter_binder_item layout as the country rows and the style icon rows.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_binder_item, parent, false));
            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            selectionView = itemView.findViewById(R.id.selection);
        }

    }
}
