/*
 * Runs one page of an explore search and hands the results to ExploreResultsActivity. It reads
 * filters from the activity's intent extras, reconciles the price range with the one stored in
 * preferences, builds a SearchParams request and calls SearchIntents.exploreSearch. Returned
 * vintages are saved and read back from the local database in one transaction, and an analytics
 * event is logged. On page 0 a mixed case recommendation may be fetched when exactly one style,
 * region or grape is filtered. The activity's exploreRequest, resultCount and facets fields are
 * written along the way, facet state goes out as sticky FacetsHolder events, and the result
 * reaches the UI thread as an ExploreResultsRunnable.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.jsonModels.GrapeFilter;
import com.soltator.models.PairF;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import androidx.collection.LongSparseArray;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.database.WineDatabaseHelper;
import org.greenrobot.eventbus.EventBus;
import app.explorer.SearchParams;
import app.jobs.events.FacetsHolder;
import app.jobs.events.IntHolder;
import app.market.actions.MixedCaseHelper;
import app.market.adapters.ExploreResultsAdapter;
import retrofit2.Response;
import app.util.AppUtils;
import app.vintage.FeatureFlag;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.RemoteConfigManager;
import app.vintage.SearchIntents;
import app.vintage.VintageHelper;
import app.wine.filter.CameraPrefKeys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

/**
 * Runnable performing explore search request.
 */
public final class ExploreSearchTask implements Runnable {

	/** The {@link ExploreResultsActivity} */
	public final ExploreResultsActivity activity;

	/** The page to load. */
	public final long page;

	/**
	 * The page is zero-based; run() turns it into an offset of page * 20.
	 */
	public ExploreSearchTask(ExploreResultsActivity activity, long page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public final void run() {
        // Posted before the request; afterwards the failed, successful and exception paths each
        // replace it with a sticky FacetsHolder carrying the activity's facets.
        EventBus.getDefault().postSticky(new FacetsHolder(false));
		List<Long> foods = null;
		List<Long> grapes = null;
		List<Long> regions = null;
		List<Long> styles = null;
		List<Long> wineYears = null;
		List<String> countries = null;
		List<Integer> types = null;
		Boolean natural = null;
		Boolean wsa = null;
        Integer wsaYear = null;
		Float minPrice = null;
		Float maxPrice = null;
		Currency historyCurrency = null;
		Currency currency = null;
		// Starts as false rather than null, so request.vcOnly always carries a value.
		Boolean vcOnly = false;
		Float minRating = null;

		// Read without a null check, so the intent must carry extras.
		final Bundle extras = activity.getIntent().getExtras();

		// check if search for styles
		if (extras.containsKey("styles")) {
			styles = (List<Long>) extras.getSerializable("styles");
		}

		// wine type filter selected
		if (extras.containsKey("types")) {
			final List<WineType> wineTypes = (List<WineType>) extras.getSerializable("types");
			if (wineTypes != null) {
				// AppUtils.addTypeId appends the ids for each WineType into this list; a null wine
				// type list leaves types as null.
				final ArrayList<Integer> modifyList = new ArrayList<>(wineTypes.size());
				for (final WineType type : wineTypes) {
					AppUtils.addTypeId(type, modifyList);
				}
				types = modifyList;
			}
		}

		// country filter selected
		if (extras.containsKey("countries")) {
			countries = extras.getStringArrayList("countries");
		}

		// grape filter selected
		if (extras.containsKey("grapes")) {
			grapes = (List<Long>) extras.getSerializable("grapes");
		}

		// food filter selected
		if (extras.containsKey("foods")) {
			foods = (List<Long>) extras.getSerializable("foods");
		}

		// region filter selected
		if (extras.containsKey("regions")) {
			regions = (List<Long>) extras.getSerializable("regions");
		}

		// min rating filter selected
		if (extras.containsKey("min_rating")) {
			// The 0.0f default only applies if the key exists but holds no float, since
			// containsKey was already checked.
			minRating = extras.getFloat("min_rating", 0.0f);
		}

		// wine years filter selected
		if (extras.containsKey("wine_years")) {
			wineYears = (List<Long>) extras.getSerializable("wine_years");
		}

		// WSA filter selected
		if (extras.containsKey("wsa")) {
			wsa = (Boolean) extras.getSerializable("wsa");
		}

        if (extras.containsKey("wsa_year")) {
            wsaYear = (Integer) extras.getSerializable("wsa_year");
        }

		if (extras.containsKey("natural")) {
			natural = (Boolean) extras.getSerializable("natural");
		}

		// min price filter selected
		if (extras.containsKey("price_min")) {
			minPrice = extras.getFloat("price_min", 0.0f);
		}

		// max price filter selected
		if (extras.containsKey("price_max")) {
			// Float.MAX_VALUE is the fallback when the key exists but holds no float.
			maxPrice = extras.getFloat("price_max", Float.MAX_VALUE);
		}

		// currency selected
		if (extras.containsKey("currency")) {
			currency = (Currency) extras.getSerializable("currency");
		}

		// merchants only filter selected
		if (extras.containsKey("vc_only")) {
			vcOnly = extras.getBoolean("vc_only", false);
		}
		// recent currency selected
		if (extras.containsKey("recent_history_currency")) {
			historyCurrency = (Currency) extras.getSerializable(
					"recent_history_currency");

			// The history currency replaces the chosen one only when both codes are non-empty and
			// differ; with no chosen currency it is ignored and the default currency below is
			// used.
			if (currency != null && !TextUtils.isEmpty(currency.getCurrencyCode())
					&& !TextUtils.isEmpty(historyCurrency.getCurrencyCode())
					&& !historyCurrency.getCurrencyCode().equals(currency.getCurrencyCode())) {
				// Prefer the currency from the recent history
				currency = historyCurrency;
			}
		}

		// Read before the branch because both sides use it: one writes the searched bounds into
		// it, the other applies the stored bounds as the filter.
		PriceRange tmpRange = CameraPrefKeys.getUserPriceRange();
		if (currency == null) {
			// Fall back to the default currency
			currency = CheckoutUtils.getDefaultCurrency();
		}
		// && binds tighter than ||: the range is stored when both bounds are set, or when
		// offerOnly is on and at least one is. E.g. offerOnly with only price_max 50 keeps the
		// stored minimum and sets the maximum to 50.
		if (minPrice != null && maxPrice != null || (activity.offerOnly && (minPrice != null || maxPrice != null))) {
			// Store the searched price range as the user's price range
			if (tmpRange != null && tmpRange.price_range != null) {
				// update price range
				tmpRange.currency = currency;
				// Bounds are rounded to whole numbers, e.g. 19.6 becomes 20, before the range is
				// saved as JSON.
				tmpRange.price_range.minimum = minPrice != null ? Math.round(minPrice) : tmpRange.price_range.minimum;
				tmpRange.price_range.maximum = maxPrice != null ? Math.round(maxPrice) : tmpRange.price_range.maximum;

				final Gson gson = new Gson();
				final String tmpJson = gson.toJson(tmpRange, PriceRange.class);
				CoreApplication.instance.getPreferences().edit().putString("PREF_KEY_USER_PRICE_RANGE", tmpJson).apply();
			}
		}
		else {
			// No price filter given, use the stored price range
			if (tmpRange != null && tmpRange.price_range != null) {
				minPrice = (float) tmpRange.price_range.minimum;
				maxPrice = (float) tmpRange.price_range.maximum;
				// Written back into the intent so a later run of this task reads them as explicit
				// price filters.
				activity.getIntent().putExtra("price_min", minPrice);
				activity.getIntent().putExtra("price_max", maxPrice);

				final ExploreResultsAdapter adapter = activity.adapter;
				adapter.minPrice = minPrice;
				adapter.maxPrice = maxPrice;

				// View.post runs the notify runnable on the UI thread, where adapter changes must
				// be announced.
				activity.recyclerView.post(new ExploreResultsNotifyRunnable(activity));
			}
		}

		// Later checks override earlier ones: offerOnly forces xdo even when vc_only or
		// merchant_type asked for vc.
		PriceAvailabilityType paType = null;
		if (Boolean.TRUE.equals(vcOnly)) {
			paType = PriceAvailabilityType.vc;
		}
		if (extras.containsKey("merchant_type")
				&& (PriceAvailabilityType.vc.toString()
				.equals(extras.getString("merchant_type", null)))) {
			paType = PriceAvailabilityType.vc;
		}

		if (activity.offerOnly) {
			paType = PriceAvailabilityType.xdo;
		}

        // Every path through the try that reaches its end assigns these, so they are definitely
        // set after it.
        final List<VintageBackend> vintageBackendList;
        MarketBackend market;
        LongSparseArray<PriceAvailabilityResponse.Price> priceList = null;

		try {
			PairF acidity = null;
			PairF fizziness = null;
			PairF sweetness = null;
            PairF intensity = null;
            PairF tannin = null;

			if (extras.containsKey("we_search")) {
				// Taste profile ranges from a wine explorer search
				GarvoDexSearch search = (GarvoDexSearch) extras.getSerializable("we_search");
				acidity = search.getAcidity();
				fizziness = search.getFizziness();
				intensity = search.getIntensity();
				sweetness = search.getSweetness();
                tannin = search.getTannin();
			}

			// Search for vintages by selected filter set.

			SearchParams request = new SearchParams();
			// Stored on the activity before it is filled, so the activity holds the very object
			// being sent.
			activity.exploreRequest = request;
			request.merchantIds = activity.merchantId != null ? Collections.singletonList(activity.merchantId) : null;
			request.minRating = minRating;
			request.minPrice = minPrice;
			request.maxPrice = maxPrice;
			request.currency = currency;

			SharedPreferences sharedPreferences = CoreApplication.instance.getPreferences();
			sharedPreferences.getString("pref_key_state", null);

			request.acidity = acidity;
			request.fizziness = fizziness;
			request.intensity = intensity;
			request.sweetness = sweetness;
            request.tannin = tannin;
			request.offerFilter = activity.offerOnly ? 0 : null;
			request.priceAvailabilityType = paType;
			// Only the first element of the adapter's sort pair is sent.
			request.sortKey = activity.adapter.getSortParams().first;
			request.vcOnly = vcOnly;

			// Page offset and page size of 20
			Response<ExploreResult> response = SearchIntents.exploreSearch(
					(int) page * 20,
					20,
					request,
					styles,
					regions,
					types,
					countries,
					grapes,
					foods,
					wineYears,
					wsa,
					wsaYear,
					natural,
					null);

			// Checked after the request returns because the activity may have finished meanwhile;
			// this path posts no FacetsHolder and delivers nothing.
			if (activity.isFinishing()) {
				// Activity is finishing. Bail out.
				return;
			}

			// On an HTTP error the previous facets are re-posted and no results are delivered.
			if (!response.isSuccessful()) {
				EventBus.getDefault().postSticky(new FacetsHolder(activity.facets));
				return;
			}

			ExploreResult result = response.body();
            if (result != null) {
				market = result.market;
				// Without a market or its currency the vintage list is dropped, so the page gets
				// no vintages while the match count and facets are still updated.
				if (market != null && market.currency != null) {
					// Market and currency exist, read vintages and prices
					PriceAvailabilityHelper.ExplorePriceResult tempResult =
							PriceAvailabilityHelper.buildExploreResult(result, activity.merchantId == null);
					vintageBackendList = tempResult.vintages;
					priceList = tempResult.prices;
				} else {
					market = null;
					vintageBackendList = null;
				}

				activity.resultCount = result.records_matched;
				activity.facets = result.facets;

				IntHolder holder = new IntHolder(activity.resultCount);
				// Posted non-sticky, so only subscribers registered now receive the count.
				EventBus.getDefault().post(holder);
            } else {
				vintageBackendList = null;
				market = null;
			}

            EventBus.getDefault().postSticky(new FacetsHolder(activity.facets));
		} catch (Exception e) {
			Log.e(ExploreResultsActivity.TAG, "Exception: " + e);
			FirebaseCrashlytics.getInstance().recordException(e);

            FacetsHolder holder = new FacetsHolder(activity.facets);
            EventBus.getDefault().postSticky(holder);
			return;
		}

		final List<Vintage> vintageList = new ArrayList<>();

		// Lookup all vintages from the database.
		if (vintageBackendList != null && !vintageBackendList.isEmpty()) {
			// setTransactionSuccessful is reached only if every save and load succeeds;
			// endTransaction runs in finally either way.
			WineDatabaseHelper.beginTransaction();

			try {
				for (final VintageBackend vb : vintageBackendList) {
					// Saved before the exclusion check, so an excluded vintage is still stored
					// locally, just not listed.
					VintageHelper.saveVintage(vb, false);

					// A vintage whose id equals excluded_wine_id is skipped and taken off the
					// count, e.g. 20 matches with one excluded reports 19.
					if (activity.getIntent().hasExtra("excluded_wine_id")
							&& activity.getIntent().getLongExtra("excluded_wine_id",
							0L) == vb.getId()) {

						// Exclude this vintage
						activity.resultCount--;
						continue;
					}
					// Read back through the DAO, so the list holds database objects rather than
					// the backend ones.
					vintageList.add(WineDatabaseHelper.getVintageDao().load(vb.getId()));
				}
				WineDatabaseHelper.database.setTransactionSuccessful();
			} finally {
				WineDatabaseHelper.database.endTransaction();
			}
		}
		// The payload alternates label and value; the Source pair is added only when merchantSeo
		// is set.
		List<Object> params = new ArrayList<>();
		params.add("Number of results");
		params.add(activity.resultCount);
		params.add("Main filter");
		params.add(extras.containsKey("main_filter"));
		if (activity.merchantSeo != null) {
			params.add("Source");
			params.add("Merchant Storefront");
		}

		Analytics.Event event = Analytics.Event.EXPLORER_SEARCH_RESULTS_SCREEN_SHOW;
		// Elements are Strings, a boxed count and a Boolean, all Serializable, so the array store
		// succeeds.
		Serializable[] p = params.toArray(new Serializable[params.size()]);
		CoreApplication.instance.logEventWithPayload(event, p);

		// Update helper dto
		activity.pagingScrollHelper.setDto(activity.resultCount);

		// Checked again after the database work so a finishing activity triggers no recommendation
		// request.
		if (activity.isFinishing()) {
			// Activity is finishing. Bail out.
			return;
		}

		// Recommended Wine is only available when we have a single filter.
		// And try to find the recommended wine/style/region for the filter (if applicable).

		Long recommendedWineId = null;
		String recommendedDescription = "";
		Boolean hasFiltersElements = false;
		ObjectTypeId recommendedType = null;

		// Recommendations are looked for only on the first page, only with results, and only when
		// the mixed_case_explore flag equals 1.
		if (page == 0) {
			try {
				if (!vintageList.isEmpty() &&
						RemoteConfigManager.getInstance()
								.getLongValueFor(FeatureFlag.mixed_case_explore) == 1) {

					int count = 0;
					// Each filter adds its size to count and a single-item filter sets the
					// candidate; a later one overrides an earlier one, but then count exceeds 1.
					// E.g. one style and two grapes gives count 3, so no recommendation.
					if (styles != null) {
						count += styles.size();
						if (styles.size() == 1) {
							recommendedType = ObjectTypeId.STYLE;
							recommendedWineId = styles.get(0);
						}
					}
					if (regions != null) {
						count += regions.size();
						if (regions.size() == 1) {
							recommendedType = ObjectTypeId.REGION;
							recommendedWineId = regions.get(0);
						}
					}
					if (grapes != null) {
						count += grapes.size();
						if (grapes.size() == 1) {
							recommendedType = ObjectTypeId.GRAPE;
							recommendedWineId = grapes.get(0);
						}
					}

					// Only show the recommendation if exactly one style, region or grape is selected.
					hasFiltersElements = (recommendedWineId != null && count == 1);
				}
			} catch (Exception e) {
				// Any failure here, such as reading the remote flag, just turns the recommendation
				// off.
				hasFiltersElements = false;
			}
		}

		MixedCase mixedCase = null;
		// Only try to get the MixedCase if expected.
		if (hasFiltersElements) {
			try {
				// Convert wine type Ids list to long.
				List<Long> mixedCaseTypes = null;

				// Integer type ids are widened to Long for the API; a null or empty types list
				// leaves null.
				if (types != null && !types.isEmpty()) {
					mixedCaseTypes = new ArrayList<>(types.size());
					for (Integer type : types) {
						mixedCaseTypes.add((long) type);
					}
				}

				// Retrofit's execute() blocks until the response arrives. A style sends its id and
				// drops the type list; grape and region each send a one-item list. The upper price
				// is maxPrice * 6, e.g. 25 gives 150; a null maxPrice fails on unboxing and ends
				// in the catch with no recommendation.
				Response<MixedCases> mixedCaseApiResponse = ApiClient.getInstance().getApi().getUserMixedCases(CoreApplication.getCurrentUserId(),
						ObjectTypeId.STYLE.equals(recommendedType) ? recommendedWineId : null,
						null,
						null,
						maxPrice * 6.0F,
						minPrice,
						null,
						activity.offerOnly, null,
						activity.merchantId,
						ObjectTypeId.STYLE.equals(recommendedType) ? null : mixedCaseTypes,
						null,
						ObjectTypeId.GRAPE.equals(recommendedType) ? Collections.singletonList(recommendedWineId) : null,
						ObjectTypeId.GRAPE.equals(recommendedType) ? GrapeFilter.VARIETAL.toString() : null,
						ObjectTypeId.REGION.equals(recommendedType) ? Collections.singletonList(recommendedWineId) : null,
                        ApiClient.getStateCode()).execute();

				// Third finishing check, after the recommendation request.
				if (activity.isFinishing()) {
					// Activity is finishing. Bail out.
					return;
				}

				if (!mixedCaseApiResponse.isSuccessful()) {
					// Handled by the catch below, so the page's vintages are still delivered
					// without a recommendation when this call fails.
					throw new IllegalStateException("Mixed case request failed: " + mixedCaseApiResponse.code());
				}

				MixedCases mixedCases = mixedCaseApiResponse.body();
				mixedCase = MixedCaseHelper.getFirstCase(mixedCases);

				if (mixedCase != null) {
					recommendedDescription = CheckoutUtils.getDescription(recommendedType, recommendedWineId);

					// Check if it has ratings.
					Float rating = CheckoutUtils.getRating(recommendedType, recommendedWineId);
					// The recommendation stays on only for a positive rating; a null or zero
					// rating hides it even though mixedCase is still passed on.
					hasFiltersElements = (rating != null && rating > 0);
				} else {
					// No MixedCase found. Reset data.
					hasFiltersElements = false;
				}

			} catch (Exception e) {
				// Unable to read the recommendation.
				hasFiltersElements = false;
			}
		}

		// Last check before the UI handoff; market, priceList and mixedCase may each be null here
		// and vintageList may be empty.
		if (activity.isFinishing()) {
			// Activity is finishing. Bail out.
			return;
		}

		// Send the update to the UI.
		activity.runOnUiThread(new ExploreResultsRunnable(activity, market, vintageList, priceList, page, mixedCase,
				recommendedDescription, recommendedType, hasFiltersElements));
	}
}
