/*
 * Shows a list of Food entries in a RecyclerView, one row per entry with an image and a name.
 * onCreateViewHolder inflates the row layout and wraps it in a FoodHolder, which looks up both
 * views once. onBindViewHolder then fills them for a position, either loading the small background
 * image variant through Picasso or clearing the image when there is none. The list is kept by
 * reference, so the row count follows its current size, and a null list gives zero rows.
 */
package app.elbevik.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Food;
import soltator.web.app.R;

import java.util.List;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class FoodAdapter extends RecyclerView.Adapter {
  public List<Food> foods;

  public FoodAdapter(List<Food> foods) {
    this.foods = foods;
  }

  @Override
  public int getItemCount() {

    return foods != null ? foods.size() : 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.pair_with_food_item, parent, false);

    return new FoodHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    FoodHolder foodHolder = (FoodHolder) holder;
    Food food = foods.get(position);

    // The image object is checked before its small variation, so a food with no background image
    // goes to the else branch without a NullPointerException.
    if (food.getBackgroundImage() != null && food.getBackgroundImage().getVariation_small() != null) {
      RequestCreator request = Picasso
          .get()
          .load(food.getBackgroundImage().getVariation_small());
      // Fitted to the view before loading into it.
      request.fit();
      request.centerCrop();
      // The null callback means nothing is notified when the load succeeds or fails.
      request.into(foodHolder.imageView, null);
    } else {
      // Holders are recycled, so clearing is needed; without it a food with no image would keep
      // the picture of whichever food last used this row.
      foodHolder.imageView.setImageDrawable(null);
    }

    foodHolder.nameView.setText(food.getName());
  }

  public class FoodHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final TextView nameView;

    public FoodHolder(View view) {
      super(view);
      imageView = view.findViewById(R.id.image_view);
      nameView = view.findViewById(R.id.name);
    }
  }
}
