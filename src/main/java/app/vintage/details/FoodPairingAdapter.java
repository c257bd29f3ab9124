/*
 * Shows a food-pairing section for one vintage: up to five food rows, each an icon and a name, and
 * a serving tip chosen by wine type. The constructor decides visibility up front through
 * hasContent, which uses the same getFoods and getServingTips lookups as binding. Serving tips are
 * resolved once per created holder, while food rows are rebuilt on every bind. vintage must be
 * non-null, since getFoods dereferences it from the constructor onward.
 */
package app.vintage.details;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.ViewUtils;

import java.util.List;

import app.util.AppUtils;
import app.recycler.binding.AdapterConfig;
import soltator.web.app.R;

public class FoodPairingAdapter extends BaseSectionAdapter
{
    public final FragmentActivity activity;
    public final Vintage vintage;
    public final UserVintage userVintage;
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final FoodPairingHolder foodPairingHolder = (FoodPairingHolder)holder;
        final List<Food> foods = this.getFoods();
        // With no foods nothing here runs, so foodPairingView keeps whatever visibility it already
        // had.
        if (foods != null && !foods.isEmpty()) {
            foodPairingHolder.foodPairingView.setVisibility(View.VISIBLE);
            // Row budget: the counter drops after each added row, and the loop breaks when it
            // reaches zero. With seven foods, the fifth row takes it from 1 to 0, so rows six and
            // seven are never added.
            int remaining = 5;
            // Cleared on every bind so a rebind replaces the rows rather than appending to them.
            foodPairingHolder.pairingsContainer.removeAllViews();
            for (final Food food : foods) {
                final ViewGroup viewGroup = (ViewGroup)LayoutInflater.from(foodPairingHolder.pairingsContainer.getContext()).inflate(R.layout.food_pairing_row_item, foodPairingHolder.pairingsContainer, false);
                final ImageView imageView = (ImageView)viewGroup.findViewById(R.id.food_image);
                final TextView textView = (TextView)viewGroup.findViewById(R.id.food_name);
                imageView.setImageResource(ViewUtils.getFoodDrawableLarge(food.getId()));
                textView.setText((CharSequence)food.getName());
                foodPairingHolder.pairingsContainer.addView((View)viewGroup);
                final int nextRemaining = remaining - 1;
                if (nextRemaining == 0) {
                    break;
                }
                remaining = nextRemaining;
            }
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup) {
        final FoodPairingHolder foodPairingHolder = new FoodPairingHolder(AppUtils.inflateLayout(viewGroup, R.layout.food_pairing_layout, viewGroup, false));
        // Hidden first and shown only for non-empty text. Because this runs at creation, an
        // existing holder does not pick up a later change in wine type.
        foodPairingHolder.servingTipsView.setVisibility(View.GONE);
        final String servingTips = this.getServingTips(this.vintage, this.userVintage);
        if (!TextUtils.isEmpty((CharSequence)servingTips)) {
            foodPairingHolder.servingTipsView.setVisibility(View.VISIBLE);
            foodPairingHolder.servingTipsView.setText((CharSequence)servingTips);
        }
        return foodPairingHolder;
    }

    /**
     * Resolves the wine type in priority order: the user's local correction, then the wine type of
     * the user's local vintage, then the vintage's own local wine. A null userVintage skips
     * straight to the last source.
     */
    public final String getServingTips(final Vintage vintage, final UserVintage userVintage) {
        WineType wineType;
        if (userVintage != null && userVintage.getLocal_corrections() != null && userVintage.getLocal_corrections().getWine_type_id() != null) {
            wineType = userVintage.getLocal_corrections().getWine_type_id();
        }
        else if (userVintage != null && userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null && userVintage.getLocal_vintage().getLocal_wine().getType_id() != null) {
            wineType = userVintage.getLocal_vintage().getLocal_wine().getType_id();
        }
        else {
            wineType = null;
        }
        if (wineType == null && vintage.getLocal_wine() != null) {
            wineType = vintage.getLocal_wine().getType_id();
        }
        if (wineType != null) {
            // Maps by ordinal, so the declaration order of WineType decides which tip string each
            // type gets. Ordinals 0 to 5 each select a string, and any other ordinal falls through
            // to null.
            switch (wineType.ordinal()) {
                case 0: {
                    return this.activity.getString(R.string.red_wine_serving_tips);
                }
                case 1: {
                    return this.activity.getString(R.string.white_wine_serving_tips);
                }
                case 2: {
                    return this.activity.getString(R.string.champagne_serving_tips);
                }
                case 3: {
                    return this.activity.getString(R.string.rose_wine_serving_tips);
                }
                case 4: {
                    return this.activity.getString(R.string.dessert_wine_serving_tips);
                }
                case 5: {
                    return this.activity.getString(R.string.fortified_wine_serving_tips);
                }
            }
        }
        // Null covers both an unresolved wine type and an unmapped ordinal. Callers treat it as no
        // tip through TextUtils.isEmpty.
        return null;
    }
    
    public final List<Food> getFoods() {
        return (this.vintage.getLocal_wine() != null) ? this.vintage.getLocal_wine().getFoodList() : null;
    }
    
    /**
     * True with at least one food or a non-empty tip. For example, a vintage with no local wine
     * still counts when userVintage carries a correction whose type ordinal is 0 to 5.
     */
    public boolean hasContent() {
        final List<Food> foods = this.getFoods();
        final String servingTips = this.getServingTips(this.vintage, this.userVintage);
        return !(foods == null || foods.isEmpty()) || !TextUtils.isEmpty((CharSequence)servingTips);
    }
    
    public FoodPairingAdapter(final AdapterConfig adapterConfig, final FragmentActivity activity, final Vintage vintage, final UserVintage userVintage) {
        super(adapterConfig);
        this.activity = activity;
        this.vintage = vintage;
        this.userVintage = userVintage;
        // Runs after the three fields are assigned because hasContent reads them. When there is
        // content, visible keeps the value the base class gave it.
        if (!this.hasContent()) {
            this.visible = false;
        }
    }
    
    public static class FoodPairingHolder extends RecyclerView.ViewHolder
    {
        public final View foodPairingView;
        public final LinearLayout pairingsContainer;
        public final TextView servingTipsView;
        
        public FoodPairingHolder(final View view) {
            super(view);
            this.foodPairingView = view.findViewById(R.id.food_pairing);
            this.pairingsContainer = (LinearLayout)view.findViewById(R.id.food_pairings_container);
            this.servingTipsView = (TextView)view.findViewById(R.id.serving_tips);
        }
    }
}
