/*
 * Lists wine types, each row showing a name, an icon and a whole-number percentage. Rows come from
 * the TopTypes list passed in. Each bind chooses the icon by testing whether the type name
 * contains one of several localized strings fetched from the held context. A null list yields zero
 * rows.
 */
package app.elbevik.binders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.TopTypes;

import java.util.List;

public class WineTypeAdapter extends RecyclerView.Adapter {
  public final List<TopTypes> wineTypes;
  public final Context context;

  public WineTypeAdapter(Context context, List<TopTypes> wineTypes) {
    this.context = context;
    this.wineTypes = wineTypes;
  }

  @Override
  public int getItemCount() {

    return wineTypes != null ? wineTypes.size() : 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new WineTypeHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.mostly_used_for_item_binder, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    TopTypes wineType = wineTypes.get(position);

    WineTypeHolder typeHolder = (WineTypeHolder) holder;
    typeHolder.typeView.setText(wineType.name);

    // Pick the icon by matching the localized wine type names in the type name
    String name = wineType.name;
    int wineIcon;
    // A null or empty name takes the unknown icon before any contains call is made, since contains
    // would fail on a null name.
    if (TextUtils.isEmpty(name)) {
      wineIcon = R.drawable.wine_type_unknown_selector;
    } else if (name.contains(context.getString(R.string.localized_red_wine))) {
      wineIcon = R.drawable.wine_red_grey_vector;
    } else if (name.contains(context.getString(R.string.localized_white_wine))) {
      wineIcon = R.drawable.wine_white_grey_vector;
    } else if (name.contains(context.getString(R.string.localized_sparkling))) {
      wineIcon = R.drawable.wine_sparkling_grey_vector;
    } else if (name.contains(context.getString(R.string.localized_rose_wine))) {
      wineIcon = R.drawable.wine_rose_grey_vector;
    } else if (name.contains(context.getString(R.string.localized_fortified_wine))) {
      wineIcon = R.drawable.wine_fortified_grey_vector;
    } else if (name.contains(context.getString(R.string.localized_dessert_wine))) {
      wineIcon = R.drawable.wine_dessert_grey_vector;
    } else {
      wineIcon = R.drawable.wine_type_unknown_selector;
    }
    // This int overload takes drawable resource ids, and 0 means no drawable on the top, right and
    // bottom sides.
    typeHolder.typeView.setCompoundDrawablesWithIntrinsicBounds(wineIcon, 0, 0, 0);
    // Casting to int drops the fraction, so a percent of 42.9 is shown as 42 through the x_percent
    // format.
    typeHolder.percentageView.setText(context.getString(R.string.x_percent, (int)wineType.percent));
  }

  public static class WineTypeHolder extends RecyclerView.ViewHolder {
    public final TextView typeView;
    public final TextView percentageView;

    public WineTypeHolder(View view) {
      super(view);
      typeView = view.findViewById(R.id.type);
      percentageView = view.findViewById(R.id.percentage);
    }
  }
}
