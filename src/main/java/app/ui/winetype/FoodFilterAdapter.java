/*
 * Food section of filter rows: bind fills the name and count from the entry, then queries the
 * greenDAO food table by the entry's foodId to choose an icon. That database read runs on every
 * bind, on the calling thread.
 */
package app.ui.winetype;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.views.ViewUtils;

import app.recycler.binding.AdapterConfig;
import app.auth2.WineCategoryType;
import app.database.WineDatabaseHelper;
import search.filters.SearchFilters;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
public class FoodFilterAdapter extends BaseWineListAdapter {

    public static final String TAG = FoodFilterAdapter.class.getSimpleName();

    public FoodFilterAdapter(AdapterConfig config, BaseWineListener listener, String filterTitle) {
        super(config, listener, filterTitle);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates FoodViewHolder.
        FoodViewHolder foodViewHolder = (FoodViewHolder) holder;
        SearchFilters filter = items.get(position);
        foodViewHolder.bind(filter, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FoodViewHolder(parent);
    }

    public class FoodViewHolder extends BaseWineViewHolder<WineCategoryType> {

        public FoodViewHolder(ViewGroup parent) {
            super(parent, WineCategoryType.CATEGORYTYPE_FOOD);
        }

        @Override
        public void bind(final SearchFilters filter, final int index) {
            super.bind(filter, index);
            // Name from country and count from foodCount, set after super.bind has set the check
            // mark and click handler.
            nameText.setText(filter.country);
            countText.setText(String.valueOf(filter.foodCount));
            // Look up the food by id to pick its icon
            QueryBuilder queryBuilder = WineDatabaseHelper.getFoodsDao().queryBuilder();
            WhereCondition idCondition = FoodDao.Properties.Id.eq(filter.foodId);
            queryBuilder.where(idCondition);
            // unique() throws when more than one row matches, and the limit keeps the result to at
            // most one; it returns null when no row matches.
            queryBuilder.limit(1);
            Food food = (Food) queryBuilder.unique();
            // With no matching food, this bind does not set the icon.
            if (food != null) {
                // The drawable is chosen by ViewUtils from the stored food's id.
                imageView.setImageResource(ViewUtils.getFoodDrawableMedium(food.getId()));
            }
        }
    }
}
