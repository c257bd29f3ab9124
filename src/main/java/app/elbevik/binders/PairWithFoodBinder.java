/*
 * Shows a section holding a nested list of foods. The holder inflates the section layout itself
 * from the parent, and onCreateViewHolder gives its inner RecyclerView a FoodAdapter over the
 * foods field, so foods must be assigned before creation. A null list yields an empty inner list.
 * onBindViewHolder is empty, so the content is fixed once the holder is created.
 */
package app.elbevik.binders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Food;
import soltator.web.app.R;

import java.util.List;

import app.recycler.binding.AdapterConfig;

public class PairWithFoodBinder extends ExpandableBinderAdapter {

  public List<Food> foods;

  public PairWithFoodBinder(AdapterConfig config) {
    super(config);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

    PairWithFoodHolder pairWithFoodHolder = new PairWithFoodHolder(parent);
    // FoodAdapter keeps this same list reference, so entries added to the list later can appear
    // once that adapter is notified.
    FoodAdapter foodAdapter = new FoodAdapter(foods);
    pairWithFoodHolder.recyclerView.setAdapter(foodAdapter);

    return pairWithFoodHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

  }

  public static class PairWithFoodHolder extends RecyclerView.ViewHolder {
    public final RecyclerView recyclerView;

    public PairWithFoodHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.pair_with_food_binder, parent, false));
      TextView headerView = itemView.findViewById(R.id.header);
      recyclerView = itemView.findViewById(R.id.recycler_view);
    }
  }
}
