/*
 * Fetches the current price range from the API and caches it as JSON in the wine list preferences.
 * It compares the new currency with the cached one and posts a RangeFlagHolder carrying the range
 * and whether the currency changed. When the currency differs, it also resets the min and max
 * search price bounds to the server defaults. Constructing with savePrevious moves the cached
 * range to the previous key first, so the next run compares against that value.
 */
package app.jobs;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.restmanager.vivinomodels.PriceRange;

import app.api.ApiClient;
import app.jobs.events.RangeFlagHolder;
import app.wine.filter.CameraPrefKeys;
import retrofit2.Response;

public class PriceRangeJob extends AbstractQueueJob {

    public PriceRangeJob() {
        this(false);
    }

    /**
     * The saved range is copied to the previous key and then removed through two separate edits.
     * If no current range is cached, nothing changes.
     */
    public PriceRangeJob(boolean savePrevious) {
        super(PriceRangeJob.class.getSimpleName(), 11);
        if (savePrevious) {
            if (CoreApplication.instance.getWineListPreferences().contains("PREF_KEY_PRICE_RANGE")) {
                CoreApplication.instance.getWineListPreferences().edit().putString("PREF_KEY_PREVIOUS_PRICE_RANGE", CoreApplication.instance.getWineListPreferences().getString("PREF_KEY_PRICE_RANGE", null)).apply();
                CoreApplication.instance.getWineListPreferences().edit().remove("PREF_KEY_PRICE_RANGE").apply();
            }
        }
    }

    @Override
    public void onRun() throws Throwable {
        // An unsuccessful response or a null body ends the run with no event and no preference
        // change.
        Response priceRangeResult = ApiClient.getInstance().getApi().getPriceRange().execute();
        if (priceRangeResult.isSuccessful()) {
            final PriceRange priceRange = (PriceRange) priceRangeResult.body();

            if (priceRange != null) {

                String priceRangeJson = null;
                String[] priceKeys = new String[2];
                priceKeys[0] = "PREF_KEY_PRICE_RANGE";
                priceKeys[1] = "PREF_KEY_PREVIOUS_PRICE_RANGE";

                // The current key is checked before the previous one and the first key present
                // wins. After a savePrevious construction only the previous key remains, so it
                // becomes the comparison source.
                for (String priceKey : priceKeys) {
                    if (CoreApplication.instance.getWineListPreferences().contains(priceKey)) {
                        priceRangeJson = CoreApplication.instance.getWineListPreferences().getString(priceKey, null);
                        break;
                    }
                }

                // Primitives.wrap returns PriceRange unchanged because it is not a primitive, so
                // this is just a typed cast of the parsed JSON.
                PriceRange oldPriceRange = (priceRangeJson != null ? Primitives.wrap(PriceRange.class).cast(new Gson().fromJson( priceRangeJson, PriceRange.class )) : null);

                // The new range is stored before the comparison; the previous key is left in
                // place.
                CoreApplication.instance.getWineListPreferences().edit().putString("PREF_KEY_PRICE_RANGE", new Gson().toJson( priceRange, PriceRange.class )).apply();
                boolean currencyFlag = false;
                // The flag is set only when an older range exists and its currency code differs,
                // for example EUR cached and USD received. On a first run with nothing cached it
                // stays false.
                if (oldPriceRange != null && !oldPriceRange.currency.getCurrencyCode().equals(priceRange.currency.getCurrencyCode())){
                    currencyFlag = true;
                    GarvoDexSearch minPriceSearch = CameraPrefKeys.getMinSearch();
                    minPriceSearch.setPrice_range_minimum((float) priceRange.defaults.minimum);
                    minPriceSearch.setPrice_range_maximum((float) priceRange.defaults.maximum);
                    CameraPrefKeys.saveMinSearch(minPriceSearch);

                    GarvoDexSearch maxPriceSearch = CameraPrefKeys.getMaxSearch();
                    maxPriceSearch.setPrice_range_minimum((float) priceRange.defaults.minimum);
                    maxPriceSearch.setPrice_range_maximum((float) priceRange.defaults.maximum);
                    CameraPrefKeys.saveMaxSearch(maxPriceSearch);
                }

                // Posted on every successful run, whether or not the currency changed.
                postEvent(new RangeFlagHolder(currencyFlag, priceRange));
            }
        }
    }

}
