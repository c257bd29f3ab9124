/*
 * Runs the wine search results screen and keeps the whole search state in the intent's extras.
 * onCreate first turns a deep-link URI into extras through parseUriFilters. It then reads the
 * merchant, offer and filter extras, builds the adapter and loads the first page. For a merchant
 * it also fetches the merchant from the API and titles the screen from the local database. Filter
 * taps, batch changes, price edits, new intents and restored searches write into the intent and
 * call refreshResults, which clears the list and starts a new ExploreSearchTask thread. When
 * scrolling stops, visible rows get detail jobs queued, and EventBus handlers, registered between
 * onStart and onStop, fill the adapter caches.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.util.CheckoutUtils;
import app.analytics.Analytics;
import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.recyclerview.decorations.BottomSpacingDecoration;
import app.explorer.FilterKey;
import app.explorer.SearchParams;
import app.main.explore.ExploreSource;
import app.filter.FilterType;
import app.jobs.DealsSyncJob;
import app.jobs.VintageReviewsJob;
import app.jobs.events.CheckoutPriceHolder;
import app.jobs.events.FacetsHolder;
import app.jobs.events.FilterChangedEvent;
import app.jobs.events.IdTextHolder;
import app.jobs.events.LongValue;
import app.jobs.events.ReviewListHolder;
import app.listeners.ExploreAdapterRefresher;
import app.listeners.ExploreAppBarOffsetListener;
import app.listeners.ExploreNotifyTask;
import app.listeners.ExploreOfferRunnable;
import app.listeners.ExploreSearchTask;
import app.market.adapters.ExploreResultsAdapter;
import app.vintage.SearchIntents;
import app.vintage.TrackingPage;
import app.vintage.TrackingSource;
import app.ui.adapters.FilterAdapter;
import app.ui.adapters.ListItemMarker;
import d.v.filters.FilterTracking;
import app.wine.filter.CameraPrefKeys;
import garvodex.slider.WineFilterPanel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.models.PairF;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.Facets;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.views.FilterTabLayout;
import com.soltator.views.PagingScrollHelper;
import com.soltator.views.ViewUtils;
import com.soltator.workers.SendSignalWorker;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import androidx.core.app.ActivityOptionsCompat;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

import soltator.web.app.R;

import retrofit2.Response;

// Shows the results of a wine explorer search
public class ExploreResultsActivity extends BaseShoppingCartIconFragmentActivity implements PagingScrollHelper.Callbacks, WineFilterPanel.PriceChangeListener, FilterAdapter.FilterListener, ListItemMarker, FilterTabLayout.IHelper {
	public static final String TAG = ExploreResultsActivity.class.getSimpleName();
	/**
	 * Set from ARG_SELECTED_FILTER_TYPE. On first creation it overrides the three open flags when
	 * onCreate chooses which filter screen to open.
	 */
	public FilterType selectedFilterType;
	public ExploreResultsAdapter adapter;
	public RecyclerView recyclerView;
	public Toolbar toolbar;
	public TextView titleView;
	public TextView subtitleView;
	public ImageView filterImage;
	/**
	 * Null when the screen has no merchant. It is set from merchant_id, from a numeric merchant
	 * extra, or from the server's answer to a text-key lookup. refreshResults re-reads it from the
	 * intent and copies it to the adapter.
	 */
	public Long merchantId;
	/**
	 * Local database row for the merchant. setTitleText loads it on demand and loadMerchant
	 * replaces it.
	 */
	public Merchant merchant;
	/**
	 * Read from the offer extra, which parseUriFilters also sets for merchant type xdo. It sets
	 * three adapter flags, starts ExploreOfferRunnable, switches the title to offers and makes
	 * prefetching queue deal jobs instead of VintageReviewsJob.
	 */
	public boolean offerOnly;
	/**
	 * These three flags ask onCreate to open the food pairing, style or special filter screen on
	 * first creation, checked in that order.
	 */
	public boolean openPairingFilter;
	public boolean openStyleFilter;
	public boolean openSpecialFilter;
    /**
     * Saved inverted as app_bar_collapsed in onSaveInstanceState. onCreate sets it false when it
     * restores a collapsed app bar.
     */
    public boolean appBarExpanded = true;
	public String searchQuery;
	/**
	 * Non-null means merchant mode: it holds the merchant id as text or the merchant's text key.
	 * It keys the merchant API lookup, makes setTitleText show the merchant name, and makes
	 * onCreate write default prices into the intent.
	 */
	public String merchantSeo;
    /**
     * Number shown in the plural subtitle and passed to the filter screen and to the analytics
     * payload in onClick.
     */
    public int resultCount = 0;
    /**
     * Handed to the filter screen as ARG_EXPLORE_REQUEST_MODEL.
     */
    public SearchParams exploreRequest;
	/**
	 * Tracks paging on scroll and saves its state in onSaveInstanceState. refreshResults resets it
	 * before loading page 0.
	 */
	public PagingScrollHelper pagingScrollHelper;
	/**
	 * Facets of the last search. loadNextPage clears them and onResume re-posts them as a sticky
	 * FacetsHolder.
	 */
	public Facets facets;
	/**
	 * Handle of the latest search thread; it is joined before the next one starts and again in
	 * onDestroy.
	 */
	public Thread loadThread;
	public Map<String, PairF> filterValues = new HashMap<>(); // structure values (acidity, fizziness, ...) of unselected filters

	/**
	 * Builds the screen from the launching intent. A data URI is parsed, merchant extras are
	 * normalised, then toolbar, list and listeners are set up and loading starts; with no extras
	 * the screen closes. The order matters because every later step reads filters through
	 * getIntent(), which parseUriFilters fills first.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explore_results);
		// The URI is parsed before extras are read so that its filters are already intent extras
		// when getExtras() takes its copy below.
		if (getIntent().getData() != null) {
			try {
				parseUriFilters();
			} catch (IllegalArgumentException | DataFormatException | UnsupportedEncodingException e) {
				// Bad Base64, corrupt compressed data and unparsable numbers all land here.
				// Long.parseLong and Float.parseFloat throw NumberFormatException, which is an
				// IllegalArgumentException. The URI is logged and the screen closes without
				// results.
				Log.e(TAG, new StringBuilder().append("error loading uri: ").append(getIntent().getData().toString()).toString(), e);
				supportFinishAfterTransition();
				return;
			} catch (InvalidUriException invalidUri) {
				// A URI that is neither a merchant path nor carries a query has nothing to search,
				// so the main screen is opened with show_tab 2 and this one closes.
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("show_tab", 2);

				startActivity(intent);
				supportFinishAfterTransition();
				return;
			}
		}
		// Intent.getExtras() returns a copy, so keys put into extras below are seen only by the
		// reads in this method unless they are also put on the intent.
		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("merchant")) {
				// The merchant extra may hold a numeric id or a text key. "42" parses to 42 and
				// becomes merchant_id on both the copy and the intent. "some-shop" fails to parse
				// and becomes merchant_seo on the copy only, which is enough for the merchantSeo
				// read further down.
				final String merchantString = getIntent().getStringExtra("merchant");
				if (merchantString != null) {
					Long merchantId = null;
					// Any parse failure, including a number past the Long range, leaves merchantId
					// null and sends the value to the merchant_seo branch.
					try{
						merchantId = Long.parseLong(merchantString);
					} catch(Exception ex) {
					}
					if (!extras.containsKey("merchant_id") && (merchantId != null)) {
						extras.putLong("merchant_id", Long.parseLong(merchantString));
						getIntent().putExtra("merchant_id", Long.parseLong(merchantString));
					} else if (!extras.containsKey("merchant_seo") && (merchantId == null)) {
						extras.putString("merchant_seo", merchantString);
					}
				}
			}
			// getLong only runs when the key exists, so merchantId stays null for screens without
			// a merchant; refreshResults applies the same rule.
			if (extras.containsKey("merchant_id")) {
				merchantId = extras.getLong("merchant_id", 0);
			}
			if (extras.containsKey("offer")) {
				offerOnly = extras.getBoolean("offer");
			}
			// Names a filter screen to open on first creation, taking precedence over the three
			// open flags read next.
			if (extras.containsKey("ARG_SELECTED_FILTER_TYPE")) {
				this.selectedFilterType = (FilterType) getIntent().getSerializableExtra("ARG_SELECTED_FILTER_TYPE");
			}

			openPairingFilter = extras.getBoolean("ARG_OPEN_FOOD_PAIRING_FILTER", false);
			openStyleFilter = extras.getBoolean("ARG_OPEN_STYLE_FILTER", false);
			openSpecialFilter = extras.getBoolean("ARG_OPEN_SPECIAL_FILTER", false);

			// Views are looked up before updateTitleFromFilters runs, since it writes into
			// toolbar, titleView, filterImage and, through updateSubtitle, subtitleView.
			toolbar = findViewById(R.id.toolbar);
			filterImage = findViewById(R.id.filter_image);
			titleView = findViewById(soltator.web.app.R.id.title);
			subtitleView = findViewById(R.id.subtitle);

			setSupportActionBar(toolbar);

			// We may or may not have a merchant
            String merchantSeo = extras.getString("merchant_seo");
            // merchantSeo ends up non-null whenever any merchant is known: it is the id as text
            // when merchantId is set, otherwise the text key. Later code treats non-null as
            // merchant mode, and the API lookup below uses it as its key.
            this.merchantSeo = merchantId != null ? String.valueOf(merchantId) : merchantSeo;

			updateTitleFromFilters();

			ActionBar ab = getSupportActionBar();
			if (ab != null) {
				ab.setDisplayHomeAsUpEnabled(true);
				ab.setHomeButtonEnabled(true);
			}

			AppBarLayout appBarLayout = findViewById(R.id.app_bar);

			float lastRequestPriceMin;
			float lastRequestPriceMax;
			// Missing price extras read as 0. Only when both are 0 and a stored price range exists
			// are its defaults used. For example, min 0 and max 0 with stored defaults 10 and 50
			// give 10 and 50, while min 0 and max 30 keep 0 and 30.
			lastRequestPriceMin = getIntent().getFloatExtra("price_min", 0f);
			lastRequestPriceMax = getIntent().getFloatExtra("price_max", 0f);
			PriceRange priceRange = CameraPrefKeys.getPriceRange();
			if (priceRange != null && lastRequestPriceMin == 0f && lastRequestPriceMax == 0f) {
				lastRequestPriceMin = priceRange.defaults.minimum;
				lastRequestPriceMax = priceRange.defaults.maximum;
                // The defaults are written into the intent only for a merchant screen, so only
                // there do later searches and copyPriceExtras see them as price extras.
                if (this.merchantSeo != null) {
                    getIntent().putExtra("price_min", lastRequestPriceMin);
                    getIntent().putExtra("price_max", lastRequestPriceMax);
                }
			}
			// Set up the results list
			recyclerView = findViewById(R.id.listView);
			recyclerView.setHasFixedSize(true);
			recyclerView.addItemDecoration(new BottomSpacingDecoration(this, 24));
			// On every scroll state change the soft keyboard is hidden from the focused view's
			// window. getCurrentFocus() is null when nothing has focus; that and any other
			// exception are swallowed, so scrolling is never interrupted.
			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(final RecyclerView view, final int scrollState) {
                    try {
                        InputMethodManager imm = (InputMethodManager)getSystemService(
                            INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow((getCurrentFocus().getWindowToken()),
                            2);
                    } catch (final Exception e) {

                    }
				}
			});
			// The third argument is true when there is no styles extra or its list is empty, since
			// sizeOf counts null as 0. The price bounds worked out above and a snapshot of the
			// search arguments are passed in; refreshResults later replaces adapter.arguments with
			// a fresh snapshot.
			adapter = new ExploreResultsAdapter(this, getSupportFragmentManager(), !extras.containsKey("styles") || sizeOf((List)extras.get("styles")) == 0, this, this, lastRequestPriceMin, lastRequestPriceMax, getSearchArguments(), TrackingSource.EXPLORE_RESULTS_ACTIVITY);
			// Three adapter flags follow offerOnly together; merchantId may be null.
			adapter.showMedianPrices = offerOnly;
			adapter.isOnlineView = offerOnly;
			adapter.isSortable = offerOnly;
			adapter.merchantId = merchantId;
			adapter.showSelection = true;
			recyclerView.setAdapter(adapter);
			if (offerOnly) {
				// For offers, ExploreOfferRunnable runs on a new single-thread executor, off the
				// main thread.
				Executors.newSingleThreadExecutor().execute( new ExploreOfferRunnable(this) );
			}
			// The helper gets savedInstanceState to restore its paging state, matching
			// onSaveInstanceState. This activity is passed as its callback, and the helper is also
			// registered as a scroll listener.
			pagingScrollHelper = new PagingScrollHelper(this, savedInstanceState);
			recyclerView.addOnScrollListener(pagingScrollHelper);
			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
					// Rows are checked under the adapter lock, the same lock refreshResults and
					// loadNextPage take. With no rows there is nothing to prefetch.
					boolean hasVintages = false;
					synchronized (adapter) { hasVintages = !adapter.vintages.isEmpty(); }
					if (!hasVintages) {
						return;
					}
					try {
						// Prefetching waits for SCROLL_STATE_IDLE, so a fling queues jobs once for
						// the rows where it settles, not for every row it passes. The visible
						// range is inclusive, and exceptions from the layout manager or the
						// prefetch are swallowed.
						if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
							LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
							int firstItem = layoutManager.findFirstVisibleItemPosition();
							int lastItem = layoutManager.findLastVisibleItemPosition();

							prefetchVintageDetails( firstItem, lastItem );
						}
					} catch (Exception e) {

					}
				}
			});
			// savedInstanceState is null only on first creation. After recreation the paging
			// helper and the app bar state are restored, and no new load starts and no filter
			// screen is reopened.
			if (savedInstanceState == null) {
				loadNextPage(0);
				FilterType filterType = null;
				// The flags are checked in the order pairing, style, special, and an explicit
				// selected type overrides all of them. For example, style and special both true
				// with no selected type open STYLE.
				if (openPairingFilter) {
					filterType = FilterType.PAIRING;
				} else if (openStyleFilter) {
					filterType = FilterType.STYLE;
				} else if (openSpecialFilter) {
					filterType = FilterType.SPECIAL;
                }
                if (selectedFilterType != null) {
					filterType = selectedFilterType;
                }
                if (filterType != null) {
                    Intent intent = new Intent();
                    // FilterSelectActivity is started by class name with the current request, the
                    // result count so far and the filter extras from addFilterExtras.
                    intent.setClassName(CoreApplication.instance.getPackageName(), "com.soltator.activities.FilterSelectActivity");
                    intent.putExtra("ARG_SELECTED_FILTER_TYPE", filterType);
                    intent.putExtra("ARG_EXPLORE_REQUEST_MODEL", exploreRequest);
                    intent.putExtra("ARG_RESULT_COUNT", resultCount);
                    addFilterExtras(intent);
                    startActivity(intent);
				}
			} else if (savedInstanceState.getBoolean("app_bar_collapsed")) {
				appBarExpanded = false;
				appBarLayout.setExpanded(false);
			}
			appBarLayout.addOnOffsetChangedListener( new ExploreAppBarOffsetListener(this) );
            if (this.merchantSeo != null) {

                // The merchant is looked up by merchantSeo, which holds the id as text or the text
                // key. Both callbacks end in loadMerchant, so title and logo come from the local
                // database whether or not the request succeeds.
                ApiClient.getInstance().getApi().getMerchant(this.merchantSeo).enqueue(new retrofit2.Callback<MerchantBackend>() {

					@Override
					public void onFailure(retrofit2.Call<MerchantBackend> call, Throwable t) {
						// On a network failure the local row is read with whatever merchantId is
						// known, which can still be null when only a text key was given.
						loadMerchant(ExploreResultsActivity.this, merchantId);
					}

					@Override
                    public void onResponse(final retrofit2.Call<MerchantBackend> call, final Response<MerchantBackend> response) {
						// Responses that arrive after the activity began finishing are dropped, so
						// no views are touched.
						if (isFinishing()) {
							return;
						}
						if (response.isSuccessful()) {
							MerchantBackend merchantBackend = response.body();
							// Only a screen opened by text key lacks an id. It adopts the server's
							// id, stores it on the intent so that refreshResults keeps it, hands
							// it to the adapter, posts an adapter refresh to the list and reloads
							// the results.
							if (merchantId == null) {
								merchantId = merchantBackend.getId();
								getIntent().putExtra("merchant_id", merchantId);
								adapter.merchantId = merchantId;
								recyclerView.post(new ExploreAdapterRefresher(ExploreResultsActivity.this));
								refreshResults(false);
							}
							CheckoutUtils.saveMerchant(merchantBackend);
							// Detach it from the merchants table
							WineDatabaseHelper.getMerchantDao().detach(merchantBackend);
						}
						// This also runs for unsuccessful responses, so a server error still falls
						// back to the local row.
						loadMerchant(ExploreResultsActivity.this, merchantId);
					}
				} );
			}
		} else {
			// With no extras at all, not even from a parsed URI, there is no search to show and
			// the screen closes.
			supportFinishAfterTransition();
		}
	}

	/**
	 * Static and given the activity explicitly, so callbacks can pass ExploreResultsActivity.this.
	 * It caches the local row in activity.merchant, hands it to the adapter for the logo, and
	 * calls setTitleText with an empty title, which in merchant mode becomes the merchant's name.
	 */
	public static void loadMerchant(ExploreResultsActivity activity, final Long merchantId) {
		// Load from local db
		Merchant merchant = activity.merchant = WineDatabaseHelper.getMerchantDao().load(merchantId);
		activity.adapter.loadMerchantLogo(merchant);
		activity.setTitleText("");
	}

    /** Updates the toolbar title */
	public final void setTitleText(String title) {
		// In merchant mode the passed title is ignored. The merchant's name is shown, with the row
		// loaded from the local database if it is not cached, and an empty title is used while the
		// id or the name is missing. Without a merchant the given title is used as is, and the
		// same text goes to the toolbar, the action bar and titleView.
		if (merchantSeo != null) {
			if (merchantId != null) {
				if (merchant == null) {
					// Load from local db
					merchant = WineDatabaseHelper.getMerchantDao().load(merchantId);
				}
				if ( merchant != null && !TextUtils.isEmpty( merchant.getName() ) ) {
					title = merchant.getName();
				} else {
					title = "";
				}
			} else {
				title = "";
			}

		}
		toolbar.setTitle(title);
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setTitle(title);
		}
		titleView.setText(title);
	}

	/**
	 * Works out title and header image from the intent. A single style, type or food matching
	 * main_filter gives its name and background image; otherwise the title is a comma-joined list
	 * of type labels or the generic search results text. Offers override the title, and the
	 * subtitle is refreshed last.
	 */
	public final void updateTitleFromFilters() {
		List styles = null;
        List types = null;
        List foods = null;
        ExploreSource exploreSource = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("main_filter")) {
                exploreSource = (ExploreSource) extras.getSerializable("main_filter");
            }
            if (extras.containsKey("styles")) {
                styles = (List) extras.getSerializable("styles");
            }
            if (extras.containsKey("types")) {
                types = (List) extras.getSerializable("types");
            }
            if (extras.containsKey("foods")) {
                foods = (List) extras.getSerializable("foods");
            }
		}
		String imageLocation = null;
		String name = null;

		// A name and an image appear only when main_filter matches the kind and exactly one value
		// of that kind is selected. For example, STYLE with two style ids falls through to the
		// generic title.
		if (exploreSource != null) {
			if (ExploreSource.STYLE.equals(exploreSource) && sizeOf(styles) == 1) {
				// load() may return null for an id that is not in the local database; then no
				// name or image is set.
				WineStyle wineStyle = WineDatabaseHelper.getWineStyleDao().load((Long) styles.get(0));
				name = wineStyle != null ? wineStyle.getName() : null;
				// The style's own background image wins; otherwise its local region's wine image
				// is used.
				if (wineStyle != null && wineStyle.getBackgroundImage() != null && wineStyle.getBackgroundImage().getLocation() != null) {
					imageLocation = wineStyle.getBackgroundImage().getLocation();
				} else if (wineStyle != null && wineStyle.getLocal_region() != null && wineStyle.getLocal_region().getWineImage() != null) {
					imageLocation = wineStyle.getLocal_region().getWineImage().getLocation();
				}
			} else if (ExploreSource.TYPE.equals(exploreSource) && sizeOf(types) == 1) {
				// Types are stored as WineType values, so the type's number() is used to find the
				// database row that holds its background image.
				WineType wineType = (WineType) types.get(0);
				name = CheckoutUtils.getShortWineTypeLabel( wineType, this );
				long id = wineType.number();
				com.soltator.databasemanager.vivinomodels.WineType insReg = WineDatabaseHelper.getWineTypeDao().load(Long.valueOf(id));
				WineImage backgroundImage = null;
				if (insReg != null && insReg.getBackgroundImage() != null) {
					backgroundImage = insReg.getBackgroundImage();
				}
				if (backgroundImage != null) {
					imageLocation = backgroundImage.getLocation();
				}
			} else if (ExploreSource.FOOD.equals(exploreSource) && sizeOf(foods) == 1) {
				Food food = WineDatabaseHelper.getFoodDao().load(( Long) foods.get(0));
				name = food != null ? food.getName() : null;
				if( food != null && food.getBackgroundImage() != null ) {
					imageLocation = food.getBackgroundImage().getLocation();
				}
			}
		}

		// The image is hidden first and shown only once a location exists, so a previous filter's
		// image does not linger after a refresh.
		filterImage.setVisibility(View.GONE);
		if (name != null) {
			setTitleText(name);
			if (imageLocation != null) {
				// Picasso loads the location, passed through CheckoutUtils.addScheme, with no fade
				// and scaled to fit filterImage.
				RequestCreator requestBuilder = Picasso.get().load(CheckoutUtils.addScheme(imageLocation));
				requestBuilder.noFade();
				requestBuilder.fit();
				requestBuilder.into(filterImage, null);
				filterImage.setVisibility(View.VISIBLE);
			}
		} else {
			String title = "";
			if (getIntent().hasExtra("types")) {
				// title is still empty at this point, so the prefix is always empty and the
				// builder starts with the first label.
				title = TextUtils.isEmpty(title) ? "" : ", ";
				types = (List) getIntent().getSerializableExtra("types");

				StringBuilder builder = new StringBuilder(title);
				int index = 0;
				// Labels are joined with a comma between items but none after the last, so types
				// labelled A and B give "A, B".
				for (WineType wineType : (List<WineType>) types) {
					builder.append(CheckoutUtils.getShortWineTypeLabel( wineType, this ));
					index++;
					if (index < types.size()) {
						builder.append(", ");
					}
				}
				title = builder.toString();
			} else {
				title = getString(R.string.search_results);
			}
			setTitleText(title);
        }
		// Offer screens show the offers title even when a style or type name was set above. In
		// merchant mode setTitleText still replaces it with the merchant name.
		if (offerOnly) {
			setTitleText(getString(R.string.offers));
		}
		updateSubtitle();
	}

	/**
	 * Counts the selected values for one filter tab from the intent extras, switching on the enum
	 * ordinal. List filters return their list size, structure counts how many of its five
	 * dimensions are set, and ordinal 6 counts true wsa and natural flags. Missing extras, a null
	 * type or an unmatched ordinal give 0.
	 */
	@Override
    public int getSelectedNumberOfItems(FilterType filterType) {
		Bundle newArgs = getIntent().getExtras();
        if (newArgs != null && filterType != null) {
            switch (filterType.ordinal()) {
                case 0: { // types
                    if (newArgs.containsKey("types")) {
                        ArrayList<WineType> wineTypes = (ArrayList) newArgs.getSerializable("types");
                        if (wineTypes != null) {
							return wineTypes.size();
                        }
                    }
                    break;
                }
                case 1: { // countries
                    if (newArgs.containsKey("countries")) {
                        ArrayList<String> countries = newArgs.getStringArrayList("countries");
                        if (countries != null) {
							return countries.size();
                        }
                    }
                    break;
                }
                case 2: { // styles
                    if (newArgs.containsKey("styles")) {
                        ArrayList<Long> styles = (ArrayList) newArgs.getSerializable("styles");
                        if (styles != null) {
							return styles.size();
                        }
                    }
                    break;
                }
                case 3: { // grapes
                    if (newArgs.containsKey("grapes")) {
                        ArrayList<Long> grapes = (ArrayList) newArgs.getSerializable("grapes");
                        if (grapes != null) {
							return grapes.size();
                        }
                    }
                    break;
                }
                case 4: { // structure
                    if (newArgs.containsKey("we_search")) {
                        GarvoDexSearch search = (GarvoDexSearch) newArgs.getSerializable("we_search");
						// Each set dimension adds one, so a search with acidity and tannin set
						// gives 2, and the result always lies between 0 and 5.
						int textures = 0;
						if( search.getAcidity() != null ) {
							textures++;
						}
						if( search.getFizziness() != null ) {
							textures++;
						}
						if( search.getIntensity() != null ) {
							textures++;
						}
						if( search.getSweetness() != null ) {
							textures++;
						}
						if( search.getTannin() != null ) {
							textures++;
						}
						return textures;
                    }
                    break;
                }
                case 5: { // foods
                    if (newArgs.containsKey("foods")) {
                        ArrayList<Long> foods = (ArrayList) newArgs.getSerializable("foods");
                        if (foods != null) {
							return foods.size();
                        }
                    }
                    break;
                }
                case 6: { // wsa and natural
					// Only flags stored as true count, so the result is 0, 1 or 2.
					int counter= 0;
                    if (newArgs.containsKey("wsa")) {
                        Boolean wsa = (Boolean) newArgs.getSerializable("wsa");
                        if( Boolean.TRUE.equals( wsa ) ) {
							counter++;
						}
					}
                    if (newArgs.containsKey("natural")) {
                        Boolean natural = (Boolean) newArgs.getSerializable("natural");
                        if( Boolean.TRUE.equals( natural ) ) {
							counter++;
						}
					}
                    return counter;

                }
                case 7: { // wine years
                    if (newArgs.containsKey("wine_years")) {
                        ArrayList<Integer> years = (ArrayList) newArgs.getSerializable("wine_years");
                        if (years != null) {
							return years.size();
                        }
                    }
                    break;
                }
                case 8: { // regions
                    if (newArgs.containsKey("regions")) {
                        ArrayList<Long> regions = (ArrayList) newArgs.getSerializable("regions");
                        if (regions != null) {
							return regions.size();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Logs the tap with the filter label and the current result count, then opens
     * FilterSelectActivity with a shared-element transition from the tapped button. All current
     * extras are copied first so the filter screen starts from the same search, and the explicit
     * puts after that override copied keys.
     */
    @Override
    public void onClick( View btn, FilterType filterType ) {
		Serializable[] eventParams = {"Filter", filterType.label, "Number of results", resultCount};
		CoreApplication.instance.logEventWithPayload( Analytics.Event.EXPLORER_SEARCH_RESULTS_BUTTON_FILTER, eventParams );
        // Open the filter selection screen
        Intent intent = new Intent();
        Bundle bundle = getIntent().getExtras();
        if( bundle != null ) {
			intent.putExtras( bundle );
		}
		intent.setClassName( CoreApplication.instance.getPackageName(), "com.soltator.activities.FilterSelectActivity" );
		// merchantId is a Long, so putExtra takes the Serializable overload and stores null when
		// there is no merchant.
		intent.putExtra( "merchant_id", merchantId );
        intent.putExtra( "ARG_SELECTED_FILTER_TYPE", filterType );
        intent.putExtra( "ARG_EXPLORE_REQUEST_MODEL", exploreRequest );
        intent.putExtra( "ARG_RESULT_COUNT", resultCount );
        // addFilterExtras sets the filter action and copies the filter lists and, where currencies
        // allow, the price bounds over the full copy above.
        addFilterExtras(intent);
        // The tapped button is the shared element, tagged with the
        // activity_filter_select_transition_name string.
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation( this, btn, getString(R.string.activity_filter_select_transition_name )).toBundle());
    }

	/**
	 * getQuantityString picks the plural form for resultCount in the current locale and
	 * substitutes the number, so 0 results still show a counted text.
	 */
	public final void updateSubtitle() {
		// Set search results count as subtitle in action bar
		final String resultCountString = getResources().getQuantityString(R.plurals.wine_plural, resultCount, resultCount);
		toolbar.setSubtitle(resultCountString);
		subtitleView.setText(resultCountString);
		ViewUtils.setActionBarTypeface(this, toolbar);
		// After the typeface is set, every TextView directly inside the toolbar is ellipsized in
		// the middle, so long titles keep both ends visible.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
            final View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                final TextView tv = (TextView) view;
                tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            }
        }
    }

	/**
	 * The new intent replaces the old one because every read of the search goes through
	 * getIntent(). refreshResults(true) then reloads and passes the flag on to the filter list.
	 */
	@Override
    public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

        setIntent(intent);
        refreshResults( true );
    }

	/**
	 * On each return to the foreground, every tab badge is recounted from the intent through
	 * filterHelper and a notify task is posted to the list.
	 */
	@Override
    public void onResume() {
		super.onResume();
        if (adapter != null) {
            if (adapter.headerHolder != null) {
                for (int i = 0; i < adapter.headerHolder.filterTabs.getTabCount(); i++) {
                    TabLayout.Tab actionTab = adapter.headerHolder.filterTabs.getTabAt(i);
                    FilterType filterType = (FilterType) actionTab.getTag();
                    int numberOfFilters = adapter.filterHelper.getSelectedNumberOfItems(filterType);
                    ExploreResultsAdapter.updateTabBadge(numberOfFilters, actionTab);
                }
            }
            recyclerView.post(new ExploreNotifyTask(this));
        }

        // onDestroy removes the sticky FacetsHolder, so the last loaded facets are posted again
        // when none is present. facets is null while a load runs, and then nothing is posted.
        if (facets != null && org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(FacetsHolder.class) == null) {
			org.greenrobot.eventbus.EventBus.getDefault().postSticky(new FacetsHolder(facets));
		}
	}

	/**
	 * Stores the inverse of appBarExpanded and the paging helper's state; onCreate reads both back
	 * after recreation.
	 */
	@Override
    public void onSaveInstanceState(final Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putBoolean("app_bar_collapsed", !appBarExpanded);
		pagingScrollHelper.onSaveInstanceState(bundle);
	}

	/**
	 * The new bound goes into the intent before refreshResults, since the next search reads its
	 * price bounds from there.
	 */
	@Override
    public void onMinPriceChanged(final float lastRequestPriceMin) {
		getIntent().putExtra( "price_min", lastRequestPriceMin);
        refreshResults( false );
    }

	@Override
    public void onMaxPriceChanged(final float lastRequestPriceMax) {
		getIntent().putExtra( "price_max", lastRequestPriceMax);
        refreshResults( false );
    }

	/**
	 * Starts a new search from the intent. The list is emptied, merchantId is re-read so a removed
	 * merchant_id clears it, the list jumps to the top, paging resets and page 0 loads. Title, the
	 * adapter's argument snapshot and the chip list follow; isFromUri is only passed on to the
	 * chip list.
	 */
	public final void refreshResults( boolean isFromUri ) {
		// The same adapter lock guards this clear and the reads in loadNextPage and the prefetch
		// listener.
		synchronized ( adapter ) {
			adapter.vintages.clear();
			adapter.notifyDataSetChanged();
		}
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("merchant_id")) {
			merchantId = extras.getLong("merchant_id", 0);
		} else {
			merchantId = null;
		}
        adapter.merchantId = merchantId;
        // Paging is reset before loadNextPage(0) so that the helper counts from the first page
        // again.
        recyclerView.scrollToPosition(0);
        pagingScrollHelper.reset();
        loadNextPage(0);
        updateTitleFromFilters();
		adapter.arguments = getSearchArguments();
		// filterAdapter can be null, and then no chip list is rebuilt. Any exception while
		// building or setting the list is swallowed.
		if (adapter.filterAdapter != null) {
            try {
                adapter.filterAdapter.setItems(adapter.buildFilterList(), isFromUri);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Handles one chip tap, where exclusive true means the value was just selected and false means
     * it was unselected. The matching list or flag is changed in a copy of the search arguments
     * and written back to the intent. A removed value is added once to previous_filters, then the
     * search is refreshed.
     */
    @Override
    public void onFilterClicked( FilterKey filter) {
		Serializable[] eventParams = {"Event type", filter.exclusive ? "Select" : "Unselect", "Filter", filter.filterType != null ? filter.filterType.label : null, "Value", FilterAdapter.getFilterLabel( filter, this)};
		CoreApplication.instance.logEventWithPayload( Analytics.Event.FULL_FILTERS_LIST_BUTTON_FILTER_VALUE, eventParams );

		// Read straight from the intent, this object is changed in place by the structure and flag
		// cases and stored back with putExtra; it is null without a we_search extra.
		GarvoDexSearch garvoDexSearch = (GarvoDexSearch) getIntent().getSerializableExtra("we_search");
		Bundle args = getSearchArguments();

		// The switch uses ordinals, with the kind named in each case's note. Ordinals without a
		// case, such as 0 and 6, change nothing but still trigger a refresh.
		switch (filter.filterType.ordinal()) {
			case 1: { // countries
				ArrayList<String> selectedCountries = new ArrayList<>();
				if (args.containsKey("countries")) {
					selectedCountries = args.getStringArrayList("countries");
				}
				// Adding only when missing and removing only when present keeps the list free of
				// duplicates, so repeating a tap leaves it unchanged.
				if (filter.exclusive && !selectedCountries.contains(filter.filterValue)) {
					selectedCountries.add(filter.filterValue);
				} else if (!filter.exclusive && selectedCountries.contains(filter.filterValue)) {
					selectedCountries.remove(filter.filterValue);
					filter.needsRefresh = true;
				}
				// Countries are stored as a CharSequence list, the same form parseUriFilters
				// writes.
				ArrayList<CharSequence> countriesCs = new ArrayList<>(selectedCountries.size());
				countriesCs.addAll(selectedCountries);
				getIntent().putCharSequenceArrayListExtra("countries", countriesCs);
				break;
			}

			case 2: { // grapes
				ArrayList<Long> grapes = new ArrayList<>();
				if (args.containsKey("grapes")) {
					grapes = (ArrayList<Long>) args.getSerializable("grapes");
				}
				final Long filterValue = Long.valueOf(filter.filterValue);
				toggleIdFilter(filterValue, grapes, filter);
				getIntent().putExtra("grapes", grapes);
				if (filter.exclusive) {
					// A signal is queued through SendSignalWorker only when a grape is selected,
					// not when one is removed; styles and regions below do the same.
					SendSignalWorker.enqueueSignal(new SignalInput( SignalType.Name.UWP_GRAPE_LOOKUP, filterValue ));
				}
				break;
			}

			case 3: { // foods
				ArrayList<Long> foodPairingIds = new ArrayList<>();
				if (args.containsKey("foods")) {
					foodPairingIds = (ArrayList<Long>) args.getSerializable("foods");
				}
				toggleIdFilter(Long.valueOf(filter.filterValue), foodPairingIds, filter);
				getIntent().putExtra("foods", foodPairingIds);
				break;
			}

			case 4: { // types
				ArrayList<WineType> selectedWineTypes = new ArrayList<>();
				if (args.containsKey("types")) {
					selectedWineTypes = (ArrayList<WineType>) args.getSerializable("types");
				}
				// The chip value is the type's number, turned back into a WineType with
				// WineType.get, so contains and remove compare WineType values.
				WineType wineType = WineType.get( Integer.valueOf(filter.filterValue));
				if (filter.exclusive && !selectedWineTypes.contains(wineType)) {
					selectedWineTypes.add( wineType );
				} else if (!filter.exclusive && selectedWineTypes.contains( wineType)) {
					selectedWineTypes.remove(wineType);
					filter.needsRefresh = true;
				}
				getIntent().putExtra("types", selectedWineTypes);
				break;
			}

			case 5: { // styles
				ArrayList<Long> selectedStyles = new ArrayList<>();
				if (args.containsKey("styles")) {
					selectedStyles = (ArrayList<Long>) args.getSerializable("styles");
				}
				final Long filterValue = Long.valueOf(filter.filterValue);
				toggleIdFilter(filterValue, selectedStyles, filter);
				getIntent().putExtra("styles", selectedStyles);
				if (filter.exclusive) {
					SendSignalWorker.enqueueSignal(new SignalInput( SignalType.Name.UWP_STYLE_LOOKUP, filterValue ));
				}
				break;
			}

			case 7: { // regions
				ArrayList<Long> regions = new ArrayList<>();
				if (args.containsKey("regions")) {
					regions = (ArrayList<Long>) args.getSerializable("regions");
				}
				final Long filterValue = Long.valueOf(filter.filterValue);
				toggleIdFilter(filterValue, regions, filter);
				getIntent().putExtra("regions", regions);
				if (filter.exclusive) {
					SendSignalWorker.enqueueSignal(new SignalInput( SignalType.Name.UWP_REGION_LOOKUP, filterValue ));
				}
				break;
			}

			// Structure chips are named by StructureDimension, e.g. ACIDITY. Unselecting stores
			// the dimension's current range in filterValues and clears it from the search.
			// Selecting again puts the stored range back, or null if none was stored, so an
			// acidity range returns unchanged. Nothing changes without a we_search extra.
			case 8: { // structure
				if (filter.exclusive) {
					if( args.containsKey("we_search") ) {
						if( StructureDimension.ACIDITY.name().equals( filter.filterValue ) ) {
							garvoDexSearch.setAcidity( filterValues.containsKey( filter.filterValue ) ? filterValues.get( filter.filterValue ) : null );
						} else if( StructureDimension.INTENSITY.name().equals( filter.filterValue ) ) {
							garvoDexSearch.setIntensity( filterValues.containsKey( filter.filterValue ) ? filterValues.get( filter.filterValue ) : null );
						} else if( StructureDimension.FIZZINESS.name().equals( filter.filterValue ) ) {
							garvoDexSearch.setFizziness( filterValues.containsKey( filter.filterValue ) ? filterValues.get( filter.filterValue ) : null );
						} else if( StructureDimension.SWEETNESS.name().equals( filter.filterValue ) ) {
							garvoDexSearch.setSweetness( filterValues.containsKey( filter.filterValue ) ? filterValues.get( filter.filterValue ) : null );
						} else if( StructureDimension.TANNIN.name().equals( filter.filterValue ) ) {
							garvoDexSearch.setTannin( filterValues.containsKey( filter.filterValue ) ? filterValues.get( filter.filterValue ) : null );
						}
						getIntent().putExtra("we_search", garvoDexSearch);
					}
				} else {
					filter.needsRefresh = true;
					if( args.containsKey("we_search") ) {
						if( StructureDimension.ACIDITY.name().equals( filter.filterValue ) ) {
							filterValues.put(filter.filterValue, garvoDexSearch.getAcidity());
							garvoDexSearch.setAcidity(null);
						} else if( StructureDimension.INTENSITY.name().equals( filter.filterValue ) ) {
							filterValues.put(filter.filterValue, garvoDexSearch.getIntensity());
							garvoDexSearch.setIntensity(null);
						} else if( StructureDimension.FIZZINESS.name().equals( filter.filterValue ) ) {
							filterValues.put(filter.filterValue, garvoDexSearch.getFizziness());
							garvoDexSearch.setFizziness(null);
						} else if( StructureDimension.SWEETNESS.name().equals( filter.filterValue ) ) {
							filterValues.put(filter.filterValue, garvoDexSearch.getSweetness());
							garvoDexSearch.setSweetness(null);
						} else if( StructureDimension.TANNIN.name().equals( filter.filterValue ) ) {
							filterValues.put(filter.filterValue, garvoDexSearch.getTannin());
							garvoDexSearch.setTannin(null);
						}
						getIntent().putExtra("we_search", garvoDexSearch);
					}
				}
				break;
			}

			case 9: { // wine years
				ArrayList<Integer> selectedYears = new ArrayList<>();
				if (args.containsKey("wine_years")) {
					selectedYears = (ArrayList<Integer>) args.getSerializable("wine_years");
				}
				// wineYear is an Integer, so remove resolves to remove(Object) and deletes the
				// year value; an int here would be taken as a list index.
				Integer wineYear = Integer.valueOf(filter.filterValue);
				if (filter.exclusive && !selectedYears.contains(wineYear)) {
					selectedYears.add( wineYear );
				} else if (!filter.exclusive && selectedYears.contains( wineYear)) {
					selectedYears.remove(wineYear);
					filter.needsRefresh = true;
				}
				getIntent().putExtra("wine_years", selectedYears);
				break;
			}

			// The wsa extra holds the selection state itself, false when unselected, and the
			// search's flag follows it when a search exists.
			case 10: { // wsa
				getIntent().putExtra("wsa", filter.exclusive);
				if (garvoDexSearch != null) {
					garvoDexSearch.setWsa(filter.exclusive);
				}
				filter.needsRefresh = !filter.exclusive;
				break;
			}

			// Selecting a wsa year stores it and turns wsa on. Unselecting removes the year, and
			// when a search exists it sets wsa to null in both the search and the wsa extra.
			case 11: { // wsa year
				if (filter.exclusive) {
					getIntent().putExtra("wsa_year", Integer.parseInt(filter.filterValue));
				} else {
					getIntent().removeExtra("wsa_year");
				}
				if (garvoDexSearch != null) {
					garvoDexSearch.setWsa_year(filter.exclusive ? Integer.parseInt(filter.filterValue) : null);
					garvoDexSearch.setWsa(filter.exclusive ? true : null);

					getIntent().putExtra("wsa", filter.exclusive ? Boolean.TRUE : null);
				}
				filter.needsRefresh = !filter.exclusive;
				break;
			}

			case 12: { // natural
				getIntent().putExtra("natural", filter.exclusive);
				if (garvoDexSearch != null) {
					garvoDexSearch.setNatural(filter.exclusive);
				}
				filter.needsRefresh = !filter.exclusive;
				break;
			}

			default:
				break;
		}
		// Remember removed filters
        if (filter.needsRefresh) {
            // A removed value is appended to previous_filters at most once, using FilterKey
            // equality for the check.
            ArrayList<FilterKey> previousFilters = new ArrayList<>();
			if (args.containsKey("previous_filters")) {
				previousFilters = (ArrayList) args.getSerializable("previous_filters");
			}
            if (!previousFilters.contains(filter)) {
                previousFilters.add(filter);
				getIntent().putExtra( "previous_filters", previousFilters );
			}
        }
		// The search reloads first; then the tab for this filter's kind updates its count.
		refreshResults( false );
        adapter.updateTabCount(filter.filterType);
    }

	// Adds or removes the id depending on whether the filter is selected
	public final ArrayList<Long> toggleIdFilter( final Long filterId, ArrayList<Long> selectedFilterIds, final FilterKey filter ) {
		// The list passed in is changed in place and also returned. filterId is a Long, so
		// remove(Object) deletes that id rather than an index, and only an actual removal sets
		// needsRefresh.
		if (filter.exclusive && !selectedFilterIds.contains(filterId)) {
			selectedFilterIds.add( filterId );
		} else if (!filter.exclusive && selectedFilterIds.contains( filterId)) {
			selectedFilterIds.remove(filterId);
			filter.needsRefresh = true;
		}
		return selectedFilterIds;
	}

	// From FilterListener.
    @Override
    public void onFiltersChanged( List<FilterKey> selectedFilters) {
		// Each filter re-reads its list from a fresh args snapshot and writes it back to the
		// intent, so several changes to one kind in the batch are all kept.
		Bundle args = getSearchArguments();

		// The we_search object is taken once from the first snapshot and changed across the whole
		// batch, so several structure or flag changes add up in it; each change writes it back to
		// the intent.
		GarvoDexSearch garvoDexSearch = null;
		if (args.containsKey("we_search") ) {
			garvoDexSearch = (GarvoDexSearch) args.getSerializable("we_search");
		}

        if (selectedFilters != null) {
            for (final FilterKey filter : selectedFilters) {
                args = getSearchArguments();
                switch (filter.filterType.ordinal()) {
                    case 1: { // countries
						ArrayList<String> countryCodes = new ArrayList<>();
						if (args.containsKey("countries")) {
							countryCodes = args.getStringArrayList("countries");
						}
						if (filter.exclusive && !countryCodes.contains(filter.filterValue)) {
							countryCodes.add(filter.filterValue);
						} else if (!filter.exclusive && countryCodes.contains(filter.filterValue)) {
							countryCodes.remove(filter.filterValue);
							filter.needsRefresh = true;
						}
						ArrayList<CharSequence> CScountryCodes = new ArrayList<>(countryCodes.size());
						CScountryCodes.addAll(countryCodes);
						getIntent().putCharSequenceArrayListExtra("countries", CScountryCodes);
                        break;
                    }
                    case 2: { // grapes
                        ArrayList<Long> grapes = new ArrayList<>();
                        if (args.containsKey("grapes")) {
                            grapes = (ArrayList<Long>) args.getSerializable("grapes");
                        }
                        toggleIdFilter(Long.valueOf(filter.filterValue), grapes, filter);
                        getIntent().putExtra("grapes", grapes);
                        break;
                    }
					case 3: { // foods
						ArrayList<Long> foodPairingIds = new ArrayList<>();
						if (args.containsKey("foods")) {
							foodPairingIds = (ArrayList<Long>) args.getSerializable("foods");
						}
						toggleIdFilter(Long.valueOf(filter.filterValue), foodPairingIds, filter);
						getIntent().putExtra("foods", foodPairingIds);
						break;
					}
					case 4: { // types
						ArrayList<WineType> selectedTypes = new ArrayList<>();
						if (args.containsKey("types")) {
							selectedTypes = (ArrayList<WineType>) args.getSerializable("types");
						}
						WineType wineType = WineType.get( Integer.valueOf(filter.filterValue));
						if (filter.exclusive && !selectedTypes.contains(wineType)) {
							selectedTypes.add( wineType );
						} else if (!filter.exclusive && selectedTypes.contains( wineType)) {
							selectedTypes.remove(wineType);
							filter.needsRefresh = true;
						}
						getIntent().putExtra("types", selectedTypes);
						break;
					}
                    case 5: { // styles
                        ArrayList<Long> styles = new ArrayList<>();
                        if (args.containsKey("styles")) {
                            styles = (ArrayList) args.getSerializable("styles");
                        }
                        toggleIdFilter(Long.valueOf(filter.filterValue), styles, filter);
                        getIntent().putExtra("styles", styles);
                        break;
                    }
                    case 7: { // regions
                        ArrayList<Long> regions = new ArrayList<>();
                        if (args.containsKey("regions")) {
                            regions = (ArrayList<Long>) args.getSerializable("regions");
                        }
                        toggleIdFilter(Long.valueOf(filter.filterValue), regions, filter);
                        getIntent().putExtra("regions", regions);
                        break;
                    }
					case 8: { // structure
						if (filter.exclusive) {
							if( garvoDexSearch != null ) {
								if( StructureDimension.ACIDITY.name().equals( filter.filterValue ) ) {
									garvoDexSearch.setAcidity( filterValues.containsKey( filter.filterValue ) ? filterValues.get( filter.filterValue ) : null );
								} else if( StructureDimension.INTENSITY.name().equals( filter.filterValue ) ) {
									garvoDexSearch.setIntensity( filterValues.containsKey( filter.filterValue ) ? filterValues.get( filter.filterValue ) : null );
								} else if( StructureDimension.FIZZINESS.name().equals( filter.filterValue ) ) {
									garvoDexSearch.setFizziness( filterValues.containsKey( filter.filterValue ) ? filterValues.get( filter.filterValue ) : null );
								} else if( StructureDimension.SWEETNESS.name().equals( filter.filterValue ) ) {
									garvoDexSearch.setSweetness( filterValues.containsKey( filter.filterValue ) ? filterValues.get( filter.filterValue ) : null );
								} else if( StructureDimension.TANNIN.name().equals( filter.filterValue ) ) {
									garvoDexSearch.setTannin( filterValues.containsKey( filter.filterValue ) ? filterValues.get( filter.filterValue ) : null );
								}
								getIntent().putExtra("we_search", garvoDexSearch);
							}
						} else {
							filter.needsRefresh = true;
							if( garvoDexSearch != null ) {
								if( StructureDimension.ACIDITY.name().equals( filter.filterValue ) ) {
									filterValues.put(filter.filterValue, garvoDexSearch.getAcidity());
									garvoDexSearch.setAcidity(null);
								} else if( StructureDimension.INTENSITY.name().equals( filter.filterValue ) ) {
									filterValues.put(filter.filterValue, garvoDexSearch.getIntensity());
									garvoDexSearch.setIntensity(null);
								} else if( StructureDimension.FIZZINESS.name().equals( filter.filterValue ) ) {
									filterValues.put(filter.filterValue, garvoDexSearch.getFizziness());
									garvoDexSearch.setFizziness(null);
								} else if( StructureDimension.SWEETNESS.name().equals( filter.filterValue ) ) {
									filterValues.put(filter.filterValue, garvoDexSearch.getSweetness());
									garvoDexSearch.setSweetness(null);
								} else if( StructureDimension.TANNIN.name().equals( filter.filterValue ) ) {
									filterValues.put(filter.filterValue, garvoDexSearch.getTannin());
									garvoDexSearch.setTannin(null);
								}
								getIntent().putExtra("we_search", garvoDexSearch);
							}
						}
						break;
					}
                    case 9: { // wine years
						ArrayList<Integer> selectedYears = new ArrayList<>();
						if (args.containsKey("wine_years")) {
							selectedYears = (ArrayList<Integer>) args.getSerializable("wine_years");
						}
						Integer wineYear = Integer.valueOf(filter.filterValue);
						if (filter.exclusive && !selectedYears.contains(wineYear)) {
							selectedYears.add(wineYear);
						} else if (!filter.exclusive && selectedYears.contains(wineYear)) {
							selectedYears.remove(wineYear);
							filter.needsRefresh = true;
						}
						getIntent().putExtra("wine_years", selectedYears);
						break;
					}
					// In a batch, an unselected wsa, wsa year or natural removes its extras and
					// sets the search fields to null rather than false. A selected wsa year also
					// turns wsa on.
					case 10: { // wsa
						if (filter.exclusive) {
							getIntent().putExtra("wsa", true);
							if(garvoDexSearch != null) {
								garvoDexSearch.setWsa(true);
							}
						} else {
							getIntent().removeExtra("wsa");
							if(garvoDexSearch != null) {
								garvoDexSearch.setWsa(null);
							}
						}
						filter.needsRefresh = !filter.exclusive;
						break;
					}
					case 11: { // wsa year
						if (filter.exclusive) {
							getIntent().putExtra("wsa_year", Integer.parseInt(filter.filterValue));
							getIntent().putExtra("wsa", true);
							if(garvoDexSearch != null) {
								garvoDexSearch.setWsa_year(Integer.parseInt(filter.filterValue));
								garvoDexSearch.setWsa(true);
							}
						} else {
							getIntent().removeExtra("wsa_year");
							getIntent().removeExtra("wsa");
							if(garvoDexSearch != null) {
								garvoDexSearch.setWsa_year(null);
								garvoDexSearch.setWsa(null);
							}
						}
						filter.needsRefresh = !filter.exclusive;
						break;
					}
					case 12: { // natural
						if (filter.exclusive) {
							getIntent().putExtra("natural", true);
							if(garvoDexSearch != null) {
								garvoDexSearch.setNatural(true);
							}
						} else {
							getIntent().removeExtra("natural");
							if(garvoDexSearch != null) {
								garvoDexSearch.setNatural(null);
							}
						}
						filter.needsRefresh = !filter.exclusive;
						break;
					}
					default:
						break;
                }
                // previous_filters is read from this iteration's snapshot, so entries added
                // earlier in the same batch are kept.
                if (filter.needsRefresh) {
                    ArrayList<FilterKey> previousFilters = new ArrayList<>();
					if (args.containsKey("previous_filters")) {
						previousFilters = (ArrayList) args.getSerializable("previous_filters");
					}
					if (!previousFilters.contains(filter)) {
						previousFilters.add(filter);
						getIntent().putExtra("previous_filters", previousFilters);
					}
                }
				// Tab counts update for each filter, but the search reloads only once, after the
				// whole batch.
				adapter.updateTabCount(filter.filterType);
            }
        }
		refreshResults( false );
    }

    /**
     * Loads the page after lastId on a new thread. The previous search thread is joined first;
     * join(0) waits with no time limit, so the caller waits until it ends. Then the adapter is
     * flagged as loading, the stored facets are dropped and a new ExploreSearchTask starts.
     */
    @Override
    public void loadNextPage(final long lastId) {
        if (loadThread != null) {
            try {
				loadThread.join(0);
				loadThread = null;
            } catch (final Exception e) {

            }
        }
        // isLoadingMore is read and set under the adapter lock. The loading row is announced only
        // on the change from false to true, at getItemCount() minus getHeaderCount(), so repeated
        // calls while loading add no second row.
        synchronized (adapter) {
			boolean isLoadingMore = adapter.isLoadingMore;
			adapter.isLoadingMore = true;
            if (!isLoadingMore) {
				adapter.notifyItemInserted(adapter.getItemCount() - adapter.getHeaderCount());
			}
        }
        // Cleared so that onResume does not re-post the previous search's facets while the new
        // search loads.
        facets = null;
        // The search task runs on its own thread. The Thread object is kept as a handle for
        // join.
        loadThread = new Thread( new ExploreSearchTask( this, lastId ) );
        loadThread.start();
    }

	/**
	 * Copies each price bound only when the intent has it, so a missing bound stays missing on the
	 * target intent.
	 */
	public final void copyPriceExtras(Intent intent) {
		if (getIntent().hasExtra("price_min")) {
			intent.putExtra("price_min", getIntent().getFloatExtra("price_min", 0f));
		}
		if (getIntent().hasExtra("price_max")) {
			intent.putExtra("price_max", getIntent().getFloatExtra("price_max", Float.MAX_VALUE));
		}
	}

	@Override
	public TrackingPage getSearchType() {
        return TrackingPage.WE_RESULT;
    }

	/**
	 * Puts a fixed explore address in front of the query so that Uri can parse it. Each "[]" is
	 * percent-encoded because Uri.getQueryParameters encodes the key it searches for, so "ws[]" is
	 * then matched as ws%5B%5D.
	 */
	public final Uri buildExploreUri(String query) throws UnsupportedEncodingException {
        return Uri.parse("https://www.winesite.example/explore?" + query.replace("[]", URLEncoder.encode("[]", "UTF-8")));
	}

	/**
	 * Turns the launching URI into intent extras. A path under /merchants/ sets only the merchant;
	 * otherwise the query must be non-empty. An e parameter, when present, is decoded and inflated
	 * into a query read under short keys; otherwise the URI's own query is read under long keys.
	 * Both fill the same variables, and only present ones are stored.
	 */
	public final void parseUriFilters() throws DataFormatException, UnsupportedEncodingException, InvalidUriException {
        Uri data = getIntent().getData();
		// The pattern needs /merchants/ followed by at least one more character. /merchants/42
		// gives merchant_id 42 from the second path segment, while /merchants/some-shop fails to
		// parse and becomes merchant_seo. Nothing else is read from such a URI.
		Pattern merchantPattern = Pattern.compile("\\/merchants\\/..*");
		if (merchantPattern.matcher(data.getPath()).matches()) {
			List<String> pathSegments = data.getPathSegments();
			if (pathSegments.size() > 1) {
                try {
                    getIntent().putExtra("merchant_id", Long.parseLong(pathSegments.get(1)));
				} catch (Exception ex) {
					getIntent().putExtra( "merchant_seo", pathSegments.get(1) );
				}
			}
			return;
		}
		// With neither a merchant path nor a query there is nothing to read; InvalidUriException
		// makes onCreate open the main screen instead.
		if (TextUtils.isEmpty(data.getQuery())) {
            throw new InvalidUriException();
		}

		String queryParameter = data.getQueryParameter("e");
        List<String> styleIds;
        List<String> typeIds;
        List<String> countryCodes;
        List<String> grapeIds;
        List<String> foodIds;
        List<String> regionIds;
        List<String> merchantIds;
        List<String> wineYears;
        String wsa;
        String wsaYear;
        String naturalOnly;
        String minRating;
        String priceMin;
        String priceMax;
        String currencyCode;
        String vcOnly;
        String merchantParam;
        String merchantType;
        if (queryParameter != null) {

			// URL-safe Base64 is decoded and then inflated as zlib data. Bad Base64 throws
			// IllegalArgumentException and corrupt data throws DataFormatException, both caught in
			// onCreate.
			final byte[] compressedBytes = Base64.decode(queryParameter, Base64.URL_SAFE);
			Inflater inflater = new Inflater();
			inflater.setInput(compressedBytes);
			// One inflate call fills at most this 1000-byte buffer, and only the inflatedLength
			// bytes it reports are decoded as UTF-8.
			byte[] inflatedBytes = new byte[1000];
			int inflatedLength = inflater.inflate(inflatedBytes);
			inflater.end();

			Uri uriFilters = buildExploreUri(new String(inflatedBytes, 0, inflatedLength, StandardCharsets.UTF_8));
            styleIds = uriFilters.getQueryParameters("ws[]");
            typeIds = uriFilters.getQueryParameters("wt[]");
            countryCodes = uriFilters.getQueryParameters("cys[]");
            grapeIds = uriFilters.getQueryParameters("g[]");
            foodIds = uriFilters.getQueryParameters("f[]");
            regionIds = uriFilters.getQueryParameters("r[]");
            merchantIds = uriFilters.getQueryParameters("mcs[]");
            wineYears = uriFilters.getQueryParameters("wy[]");
            wsa = uriFilters.getQueryParameter("wsa[]");
            wsaYear = uriFilters.getQueryParameter("wsay[]");
            naturalOnly = uriFilters.getQueryParameter("no[]");
            minRating = uriFilters.getQueryParameter("mr");
            priceMin = uriFilters.getQueryParameter("min");
            priceMax = uriFilters.getQueryParameter("max");
            currencyCode = uriFilters.getQueryParameter("c");
			vcOnly = uriFilters.getQueryParameter("vc");
            merchantParam = uriFilters.getQueryParameter("mc");
			merchantType = uriFilters.getQueryParameter("mt");
		} else {
            // getEncodedQuery keeps the percent-escapes, so values are decoded once, by
            // getQueryParameters on the rebuilt Uri.
            Uri exploreUri = buildExploreUri(data.getEncodedQuery());
            styleIds = exploreUri.getQueryParameters("wine_style_ids[]");
            typeIds = exploreUri.getQueryParameters("wine_type_ids[]");
            countryCodes = exploreUri.getQueryParameters("country_codes[]");
            grapeIds = exploreUri.getQueryParameters("grape_ids[]");
            foodIds = exploreUri.getQueryParameters("food_ids[]");
            regionIds = exploreUri.getQueryParameters("region_ids[]");
            merchantIds = exploreUri.getQueryParameters("merchant_ids[]");
            wineYears = exploreUri.getQueryParameters("wine_years[]");
            wsa = exploreUri.getQueryParameter("wsa");
            wsaYear = exploreUri.getQueryParameter("wsa_year");
            naturalOnly = exploreUri.getQueryParameter("natural_only");
            minRating = exploreUri.getQueryParameter("min_rating");
            priceMin = exploreUri.getQueryParameter("price_range_min");
            priceMax = exploreUri.getQueryParameter("price_range_max");
            String currency = exploreUri.getQueryParameter("currency");
            // currency is preferred; currency_code is read only when currency is absent.
            currencyCode = currency == null ? exploreUri.getQueryParameter("currency_code") : currency;
            vcOnly = exploreUri.getQueryParameter("vc_only");
            merchantParam = exploreUri.getQueryParameter("merchant_id");
            merchantType = exploreUri.getQueryParameter("merchant_type");
        }
        // Each list is stored only when non-empty. Every id goes through Long.parseLong, so a
        // single non-numeric id throws NumberFormatException and onCreate closes the screen.
        if (styleIds != null && !styleIds.isEmpty()) {
            ArrayList<Long> set = new ArrayList<>(styleIds.size());
            for (String s : styleIds) {
                set.add(Long.valueOf(Long.parseLong(s)));
            }
            getIntent().putExtra("styles", set);
        }
        // Type ids are parsed as ints and mapped with WineType.get into a list of WineType values
        // stored under types.
        if (typeIds != null && !typeIds.isEmpty()) {
            ArrayList<WineType> set = new ArrayList<>(typeIds.size());
            for (String s : typeIds) {
                set.add(WineType.get(Integer.parseInt(s)));
            }
            getIntent().putExtra("types", set);
        }
        if (countryCodes != null && !countryCodes.isEmpty()) {
            ArrayList<CharSequence> set = new ArrayList<>(countryCodes.size());
            set.addAll(countryCodes);
            getIntent().putCharSequenceArrayListExtra("countries", set);
        }
        if (grapeIds != null && !grapeIds.isEmpty()) {
            ArrayList<Long> set = new ArrayList<>(grapeIds.size());
            for (String s : grapeIds) {
                set.add(Long.valueOf(Long.parseLong(s)));
            }
            getIntent().putExtra("grapes", set);
        }
        if (foodIds != null && !foodIds.isEmpty()) {
            ArrayList<Long> set = new ArrayList<>(foodIds.size());
            for (String s : foodIds) {
                set.add(Long.valueOf(Long.parseLong(s)));
            }
            getIntent().putExtra("foods", set);
        }

        if (regionIds != null && !regionIds.isEmpty()) {
            ArrayList<Long> set = new ArrayList<>(regionIds.size());
            for (String s : regionIds) {
                set.add(Long.valueOf(Long.parseLong(s)));
            }
            getIntent().putExtra("regions", set);
        }
        // When no single merchant parameter exists, a merchant list with exactly one entry
        // supplies it. Two merchant ids leave merchantParam null, and no merchant is set.
        if (!(merchantParam != null || merchantIds == null || merchantIds.size() != 1)) {
            merchantParam = merchantIds.get(0);
        }
        // A numeric value becomes merchant_id and any other text merchant_seo. The raw text is
        // also kept under merchant for onCreate's own merchant handling.
        if (merchantParam != null) {
            try {
                getIntent().putExtra("merchant_id", Long.parseLong(merchantParam));
            } catch (final Exception e) {
                getIntent().putExtra("merchant_seo", merchantParam);
            }
            getIntent().putExtra("merchant", merchantParam);
        }
        if (minRating != null) {
            float rating = Float.parseFloat(minRating);
            getIntent().putExtra("min_rating", rating);
        }
        if (wineYears != null && !wineYears.isEmpty()) {
            ArrayList<Integer> set = new ArrayList<>(wineYears.size());
            for (String s : wineYears) {
                set.add(Integer.valueOf(Integer.parseInt(s)));
            }
            getIntent().putExtra("wine_years", set);
        }
        if (wsa != null) {
            getIntent().putExtra("wsa", Boolean.parseBoolean(wsa));
        }
        if (wsaYear != null) {
            getIntent().putExtra("wsa_year", Integer.parseInt(wsaYear));
        }
        if (naturalOnly != null) {
            getIntent().putExtra("natural", Boolean.parseBoolean(naturalOnly));
        }
        if (priceMin != null) {
            float min = Float.parseFloat(priceMin);
            getIntent().putExtra("price_min", min);
        }
        if (priceMax != null) {
            float max = Float.parseFloat(priceMax);
            getIntent().putExtra("price_max", max);
        }
        // An unknown code makes Currency.getInstance throw IllegalArgumentException, which is
        // logged and caught here, so the rest of the URI still applies.
        if (currencyCode != null) {
            try {
                Currency currency = Currency.getInstance(currencyCode);
                getIntent().putExtra("currency", currency);
            } catch (final IllegalArgumentException e) {
                Log.e(TAG, "cannot parse currency", e);
            }
        }
        // "1" counts as true. Any other value goes through Boolean.valueOf, which accepts only
        // "true" in any case, so "0" or "yes" give false.
        if (vcOnly != null) {
            String vcOnlyValue;
            if ("1".equals(vcOnly)) {
                vcOnlyValue = "true";
            } else {
				vcOnlyValue = vcOnly;
			}
            getIntent().putExtra("vc_only", Boolean.valueOf(vcOnlyValue).booleanValue());
        }
        if (merchantType != null) {
            getIntent().putExtra("merchant_type", merchantType);
        }
        // merchant_type is lowercased and matched against PriceAvailabilityType names. A match
        // with xdo turns on offer mode, and an unknown name throws from valueOf and is ignored.
        try {
            if (merchantType != null && PriceAvailabilityType.xdo == PriceAvailabilityType.valueOf(merchantType.toLowerCase())) {
                getIntent().putExtra("offer", true);
            }
        } catch (Exception ignored) {
        }
    }

	/**
	 * Records a vintage whose adapter.reviews load failed in adapter.pendingIds and redraws its
	 * row. Only positions above 0 are handled, and an id already recorded is skipped, so repeated
	 * failures redraw the row only once.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHelpfulCommunityReviewsLoadFailedEvent(final IdTextHolder holder) {
		final int adapterPosition = adapter.indexOfVintage( holder.id );
        if (adapterPosition > 0 && !adapter.pendingIds.contains( holder.id ) ) {
            if (!adapter.pendingIds.contains( holder.id ) ) {
                adapter.pendingIds.add( holder.id );
            }
			adapter.notifyItemChanged(adapterPosition );
		}
	}

	/**
	 * Keeps only the first entry of the first delivery for a vintage in adapter.reviews, then
	 * redraws its row. Later deliveries for the same id are ignored, and the filled cache stops
	 * prefetchVintageDetails from queuing another VintageReviewsJob.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHelpfulCommunityReviewsLoadedEvent(final ReviewListHolder holder) {
		final int adapterPosition = adapter.indexOfVintage( holder.id );
        if (adapterPosition > 0 && adapter.reviews.get( holder.id, null ) == null ) {
			adapter.reviews.put( holder.id, holder.reviews.get( 0 ) );
			adapter.notifyItemChanged(adapterPosition);
		}
	}

	/**
	 * Records a vintage whose deal failed in adapter.loadedIds and redraws it once.
	 * prefetchVintageDetails also calls this directly for rows without a matching market price.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDealLoadFailedEvent(final LongValue value) {
		final int adapterPosition = adapter.indexOfVintage( value.value );
        if (adapterPosition > 0 && !adapter.loadedIds.contains( value.value ) ) {
            if (!adapter.loadedIds.contains( value.value ) ) {
                adapter.loadedIds.add(value.value);
            }
			adapter.notifyItemChanged(adapterPosition);
		}
	}

	/**
	 * Stores the delivered checkout price in adapter.checkoutPrices through a one-entry
	 * LongSparseArray and redraws the row. Only the first price for an id is kept, and its
	 * presence stops prefetchVintageDetails from queuing another DealsSyncJob.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDealLoadedEvent(final CheckoutPriceHolder holder) {
		final int adapterPosition = adapter.indexOfVintage( holder.id );
        if (adapterPosition > 0 && adapter.checkoutPrices.get(holder.id, null) == null) {
            androidx.collection.LongSparseArray<CheckoutPriceBackend> prices = new androidx.collection.LongSparseArray<>(1);
            prices.put(holder.id, holder.price);
            adapter.checkoutPrices.putAll( prices );
			adapter.notifyItemChanged(adapterPosition);
		}
	}

	/**
	 * A null list counts as 0, so callers can test for empty or single selections without a null
	 * check.
	 */
	public final int sizeOf(List list) {
		return list != null ? list.size() : 0;
	}

    /** A copy of the screen's search arguments (its intent extras); changes reach the search once written back to the intent. */
    public Bundle getSearchArguments() {
        // With no extras an empty Bundle is returned, so callers can use containsKey without a
        // null check.
        Bundle extras = getIntent().getExtras();
        return extras != null ? new Bundle(extras) : new Bundle();
    }

    /**
     * Registering here and unregistering in onStop means events posted while the screen is stopped
     * never reach it. On registration EventBus hands over the latest sticky SearchRestored event.
     */
    @Override
    public void onStart() {
        super.onStart();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Waits for any running search thread, then removes the sticky FacetsHolder that onResume may
     * have posted.
     */
    @Override
    public void onDestroy() {
        if (loadThread != null) {
            try {
				loadThread.join(0);
				loadThread = null;
            } catch (final Exception e) {

            }
        }
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        eventBus.removeStickyEvent(FacetsHolder.class);
        super.onDestroy();
    }

	/**
	 * On a filter change, the current price extras are copied into the we_search object, which is
	 * then saved as the last search and reported through FilterTracking. Nothing happens without
	 * extras or a we_search, and a null average rating is reported as 0.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final FilterChangedEvent event) {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			GarvoDexSearch garvoDexSearch = (GarvoDexSearch) bundle.getSerializable("we_search");
			if( garvoDexSearch != null ) {
				// Each bound is set only when its extra exists, so a missing one keeps the value
				// the search object already has.
				if (bundle.containsKey("price_min")) {
					garvoDexSearch.setPrice_range_minimum(bundle.getFloat("price_min", 0));
				}
				if (bundle.containsKey("price_max")) {
					garvoDexSearch.setPrice_range_maximum(bundle.getFloat("price_max", 0));
				}
				CameraPrefKeys.saveLastSearch( garvoDexSearch );

				FilterTracking.trackFilterSearch(Analytics.Event.FULL_FILTERS_LIST_BUTTON_FIND_WINES,
						garvoDexSearch.getWine_types(),
						garvoDexSearch.getPrice_range_minimum(),
						garvoDexSearch.getPrice_range_maximum(),
						garvoDexSearch.getAverage_rating() != null ? garvoDexSearch.getAverage_rating() : 0f,
						garvoDexSearch.getWine_style_ids(),
						garvoDexSearch.getRegion_ids(),
						garvoDexSearch.getGrape_ids(),
						garvoDexSearch.getCountry_codes(),
						garvoDexSearch.getFood_pairing_ids(),
						garvoDexSearch.getWine_years(),
						garvoDexSearch.getWsa(),
						garvoDexSearch.getNatural()
				);
			}
		}
	}

    /**
     * Replaces every filter extra with the restored search, empties previous_filters and reloads
     * with isFromUri true. The sticky event is removed first so that it is not handed over again
     * on a later registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread( SearchIntents.SearchRestored event ) {
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(event);
        getIntent().putExtra( "we_search", event.search );
        getIntent().putExtra( "types", event.types);
		getIntent().putExtra( "styles", event.styles);
		getIntent().putExtra( "regions", event.regions );
		getIntent().putExtra( "countries", event.countries );
        getIntent().putExtra( "grapes", event.grapes );
		getIntent().putExtra( "foods", event.foods );
		getIntent().putExtra( "wine_years", event.wineYears );
        getIntent().putExtra( "wsa", event.wsa );
		getIntent().putExtra( "wsa_year", event.wsaYear );
        getIntent().putExtra( "natural", event.natural );
        getIntent().putExtra( "previous_filters", new ArrayList() );
		refreshResults(true);
	}

	/**
	 * Resets every filter tab badge to 0.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SearchIntents.TabsRefreshed event) {
        for (int i = 0; i < adapter.headerHolder.filterTabs.getTabCount(); i++) {
			ExploreResultsAdapter.updateTabBadge(0, adapter.headerHolder.filterTabs.getTabAt(i));
        }
	}

    @Override
    public void onResponseReceived( JSONObject json, boolean filters) {
	}

	/**
	 * Queues detail jobs for the inclusive visible range, skipping position 0 and any negative
	 * position. Offer screens queue DealsSyncJob only for vintages whose market price type is
	 * PriceAvailabilityType.xdo and mark the rest failed at once. Other screens queue
	 * VintageReviewsJob. A job is queued only while the adapter has no cached entry for that
	 * vintage.
	 */
	public final void prefetchVintageDetails( int firstItem, int lastItem ) {
		for (int j = firstItem; j <= lastItem; j++) {
			if (j > 0) {
				Vintage vintage = adapter.getVintageAt(j);
				if (vintage != null) {
					if( offerOnly ) {
						PriceAvailability priceAvailability = vintage.getPriceAvailability();
						if (priceAvailability != null && priceAvailability.getMarketPrice() != null && PriceAvailabilityType.xdo.equals(priceAvailability.getMarketPrice().getType())) {
							if (adapter.checkoutPrices.get(vintage.getId(), null) == null) {
								MainApplication.sessionManager.addJobInBackground( new DealsSyncJob( vintage.getId() ) );
							}
						} else {
							// Mark the deal as failed to load
							onDealLoadFailedEvent( new LongValue(vintage.getId()) );
						}
					} else {
						if (adapter.reviews.get(vintage.getId(), null) == null) {
							MainApplication.sessionManager.addJobInBackground( new VintageReviewsJob( vintage.getId(), 1 ) );
						}
					}
				}
			}
		}
	}

    /**
     * Prepares an intent for the filter screen: it sets the filter action and copies each filter
     * extra present, keeping its stored type. Price bounds are skipped only when
     * recent_history_currency is set and no stored range with the same currency code exists. EUR
     * against a stored USD range copies no bounds, while EUR against EUR does.
     */
    public void addFilterExtras(Intent intent) {
        intent.setAction("soltator.web.app.filter");
        if (getIntent().hasExtra("styles")) {
            intent.putExtra("styles", getIntent().getSerializableExtra("styles"));
        }
        if (getIntent().hasExtra("types")) {
            intent.putExtra("types", getIntent().getSerializableExtra("types"));
        }
        if (getIntent().hasExtra("countries")) {
            intent.putExtra("countries", getIntent().getStringArrayListExtra("countries"));
        }
        if (getIntent().hasExtra("grapes")) {
            intent.putExtra("grapes", getIntent().getSerializableExtra("grapes"));
        }
        if (getIntent().hasExtra("foods")) {
            intent.putExtra("foods", getIntent().getSerializableExtra("foods"));
        }
        if (getIntent().hasExtra("regions")) {
            intent.putExtra("regions", getIntent().getSerializableExtra("regions"));
        }
        if (getIntent().hasExtra("min_rating")) {
            intent.putExtra("min_rating", getIntent().getFloatExtra("min_rating", 0));
        }
        if (getIntent().hasExtra("wine_years")) {
            intent.putExtra("wine_years", getIntent().getSerializableExtra("wine_years"));
        }
        if (getIntent().hasExtra("wsa")) {
            intent.putExtra("wsa", getIntent().getSerializableExtra("wsa"));
        }
        if (getIntent().hasExtra("wsa_year")) {
        	intent.putExtra("wsa_year", getIntent().getSerializableExtra("wsa_year"));
		}
        if (getIntent().hasExtra("natural")) {
            intent.putExtra("natural", getIntent().getSerializableExtra("natural"));
        }
        if (getIntent().hasExtra("recent_history_currency")) {
            Currency selectedCurrency = (Currency) getIntent().getSerializableExtra("recent_history_currency");
            PriceRange priceRange = CameraPrefKeys.getPriceRange();
            // put min\max extras if selected currency and pricerange currency are equal
            if (priceRange != null && priceRange.currency != null && !TextUtils.isEmpty(priceRange.currency.getCurrencyCode())
                    && !TextUtils.isEmpty(selectedCurrency.getCurrencyCode()) && selectedCurrency.getCurrencyCode().equals(priceRange.currency.getCurrencyCode())) {
                copyPriceExtras(intent);
            }
        } else {
           copyPriceExtras(intent);
        }
        if ( getIntent().hasExtra("main_filter") ) {
            intent.putExtra("main_filter", getIntent().getSerializableExtra("main_filter"));
        }
    }

	/**
	 * Thrown by parseUriFilters for a URI that is neither a merchant path nor has a query;
	 * onCreate catches it and opens the main screen.
	 */
	public static class InvalidUriException extends Exception {
		public InvalidUriException() {
		}
	}
}
