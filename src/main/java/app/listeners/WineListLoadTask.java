/*
 * Builds quick filter suggestions for a wine list in the background from up to three wine types,
 * three countries and three grapes, each titled by its own provider. On the main thread it then
 * shows at most six of them, but only if the activity has no suggestions yet.
 */
package app.listeners;

import android.os.AsyncTask;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseWineListActivity;

import app.auth2.WineCategoryType;
import app.explorer.FilterKey;
import app.checkout.util.CheckoutUtils;
import search.filters.SearchFilters;

import java.util.ArrayList;
import java.util.List;

public class WineListLoadTask extends AsyncTask<Void, Void, List<FilterKey>> {
    public static final int DEFAULT_FLAG = 0;
    public final BaseWineListActivity activity;

    public WineListLoadTask(BaseWineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<FilterKey> doInBackground(Void... voids) {
        List<FilterKey> suggestions = new ArrayList<>();

        // This call order sets priority: types first, then countries, then grapes, so grapes are
        // the first dropped by the six-item cap.
        addTopItems(CheckoutUtils.getInstance(activity.getListKey(), CoreApplication.instance).getWineTypes(), WineCategoryType.CATEGORYTYPE_WINES_TYPE, WineLabelSelector.INSTANCE, suggestions);
        addTopItems(CheckoutUtils.getInstance(activity.getListKey(), CoreApplication.instance).getCountries(), WineCategoryType.CATEGORYTYPE_COUNTRY, WineSubtitleSelector.INSTANCE, suggestions);
        addTopItems(CheckoutUtils.getInstance(activity.getListKey(), CoreApplication.instance).getGrapes(), WineCategoryType.CATEGORYTYPE_GRAPE, WineListLabelProvider.INSTANCE, suggestions);

        return suggestions;
    }

    @Override
    public void onPostExecute(List<FilterKey> filterKeys) {
        // Existing suggestions are never replaced, and a cancelled task or an empty result changes
        // nothing.
        if (!isCancelled() && !filterKeys.isEmpty() && activity.suggestions.isEmpty()) {
            // Example: 3 types, 3 countries and 3 grapes give 9 keys; subList keeps the first 6,
            // so no grape appears.
            if (filterKeys.size() > 6) {
                filterKeys = filterKeys.subList(0, 6);
            }
            activity.suggestions = filterKeys;
            activity.suggestionsAdapter.setItems(activity.suggestions, false);
            activity.showSuggestions();
        }
    }

    public final void addTopItems(List<SearchFilters> filters, WineCategoryType categoryType, BaseWineListActivity.TitleProvider titleProvider, List<FilterKey> filterKeys) {
        // Lists of three or fewer entries are used whole; longer ones contribute only their first
        // three.
        List<SearchFilters> iterableFilters = filters != null && filters.size() > 3 ? filters.subList(0, 3) : filters;
        for (SearchFilters filter : iterableFilters) {
            filterKeys.add(new FilterKey(categoryType, titleProvider.getTitle(filter), false));
        }
    }
}
