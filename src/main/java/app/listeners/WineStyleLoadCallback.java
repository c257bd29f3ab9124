/*
 * Handles the server's list of wine style IDs for the all-styles screen. It looks the IDs up in
 * the local wine style table and, if any rows match, sets them as the recommendations adapter and
 * populates the list.
 */
package app.listeners;

import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;

import app.database.WineDatabaseHelper;
import app.ui.adapters.WineStyleAdapter;

import java.util.List;

public class WineStyleLoadCallback implements Callback<List<Integer>> {
    public final AllWinesStylesActivity activity;

    public WineStyleLoadCallback(AllWinesStylesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<Integer>> call, Response<List<Integer>> response) {
        if (response.isSuccessful()) {
            List<Integer> wineStylesIds = response.body();
            // An empty ID list, an unsuccessful response or a failed call all leave the screen
            // unchanged.
            if (!wineStylesIds.isEmpty()) {
                // The flipper moves to child 2 before the lookup, so it switches even when no
                // local rows match.
                activity.searchFlipper.setDisplayedChild(2);

                QueryBuilder queryBuilder = WineDatabaseHelper.getWineStyleDao().queryBuilder();
                // Example: IDs [3, 7] become a WHERE Id IN (3, 7) query on the style table.
                WhereCondition idCondition = WineStyleDao.Properties.Id.in(wineStylesIds);
                queryBuilder.where(idCondition);
                List wineStyles = queryBuilder.list();

                if (wineStyles != null && wineStyles.size() > 0) {
                    activity.recommendations = new WineStyleAdapter(activity, wineStyles);
                    activity.populateList();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<List<Integer>> call, Throwable t) {

    }
}
