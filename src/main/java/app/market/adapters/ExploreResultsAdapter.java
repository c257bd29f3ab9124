/*
 * A RecyclerView adapter for the explore results list. Each row is a vintage card, with optional
 * rows around them: a filter header, a search/subscribe row, a mixed-case banner, and one trailing
 * row that shows loading, no results or offline. getHeaderCount, getItemCount, getItemViewType and
 * getItemId all derive the row layout from the same fields (listener, hasSearchHeader, mixedCase,
 * vintages, isLoadingMore), so a change to one of those fields must be followed by a notify call.
 * Vintages arrive through addVintages. Per-vintage side data (fetched prices, reviews, badges,
 * checkout prices) sits in maps keyed by vintage id, which code outside this adapter fills and
 * onBindViewHolder reads. The filter header builds its tabs and chips from the arguments Bundle
 * and reports user actions back through filterHelper and the listener cast to
 * ExploreResultsActivity.
 */
package app.market.adapters;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.PromoPageInformation;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.jsonModels.DealResponse;
import soltator.web.app.R;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.restmanager.vivinomodels.Facets;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.FilterTabLayout;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import app.core.ThrottledClickListener;
import app.analytics.Analytics;
import app.auth2.WineCategoryType;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.explorer.FilterKey;
import app.main.explore.ExploreSource;
import app.filter.FilterType;
import app.bands.MarketBandType;
import app.listeners.VintageListAdapter;
import app.market.actions.CaseViewHolder;
import app.market.actions.CompletionCallback;
import app.market.actions.DealsLoader;
import d.v.m0.viewholders.ReviewViewHolder;
import d.v.reviews.cache.ReviewHelper;
import app.ui.adapters.FilterAdapter;
import app.ui.adapters.FilterChipAdapter;
import app.ui.adapters.ListItemMarker;
import app.ui.adapters.PerfectBottleAdapter;
import app.vintage.BandOffersManager;
import app.vintage.FeatureFlag;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.PriceBadgeHelper;
import app.vintage.RemoteConfigManager;
import app.vintage.SearchIntents;
import app.vintage.TrackingSource;
import app.vintage.UserMentionManager;
import app.vintage.UserVintageUtils;
import app.vintage.VintageHelper;
import app.wine.filter.CameraPrefKeys;
import garvodex.slider.WineFilterPanel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ExploreResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public FragmentActivity activity;
  public androidx.fragment.app.FragmentManager fragmentManager;
  public CompletionCallback listLoader;
  /**
   * When true, a vintage whose local region has an image gets that region image loaded over the
   * label background during bind.
   */
  public final boolean useLocalImages;
  /**
   * A non-null value adds the filter header at position 0. The header callbacks and the search
   * watcher also cast it to ExploreResultsActivity, so when it is set it must be that activity.
   */
  public ListItemMarker listener;

  /**
   * minPrice and maxPrice seed the price range of the header's filter panel only when both are
   * non-null, and each is clamped at zero first.
   */
  public Float minPrice;
  public Float maxPrice;
  /**
   * These are the data rows in list order, with no headers; the synchronized methods of this
   * adapter guard reads and appends.
   */
  public List<Vintage> vintages = new ArrayList<>();
  /**
   * buildFilterList and hasNewFilter call containsKey on this Bundle without a null check, so it
   * must be set before either of them runs.
   */
  public Bundle arguments;
  public MarketBandType filterType;
  /**
   * This helper receives tab selection clicks and supplies the selected-item counts shown on tab
   * badges.
   */
  public FilterTabLayout.IHelper filterHelper;
  public boolean isSortable;
  /**
   * This manager creates the search-header row and binds its listeners once, as tracked by
   * offerSubscriberBound.
   */
  public final BandOffersManager offerSubscriber;
  /** Whether the subscribe row has been bound to offerSubscriber. */
  public boolean offerSubscriberBound;
  /**
   * A non-null value adds the case banner as the last header row, but only while vintages is
   * non-empty.
   */
  public MixedCase mixedCase;
  /**
   * onCreateViewHolder reads this flag, so only holders created while it is true get the wishlist
   * checked listener; bind reads it again for visibility and checked state.
   */
  public boolean showSelection;
  /**
   * This flag switches the note background colour, sends prices through the merchant/online
   * branch, and replaces reviews with offer titles in the review area.
   */
  public boolean showMedianPrices;
  public TrackingSource tracker;
  /** Told after the quantity picker opens from a row; none unless the host sets one. */
  public app.listeners.ItemActionListener itemActionListener;
  /**
   * The source is passed unchanged to CheckoutUtils.bindMixedCase when the banner row is bound.
   */
  public String mixedCaseSource;
  /**
   * The same value fills two arguments of CheckoutUtils.bindMixedCase.
   */
  public boolean isCompactMode;
  /**
   * A non-null value shows the merchant search box in the header, loads the merchant logo, and
   * moves vintage pricing into the second price branch.
   */
  public Long merchantId;
  /**
   * This currency is used for fetched prices; median prices use it when it is set and otherwise
   * fall back to the vintage's own currency.
   */
  public Currency currency;
  /**
   * This value is sent in the mixed-case banner analytics payload and to bindMixedCase.
   */
  public ObjectTypeId objectType;
  /**
   * This is the inclusive upper list index for the first prefetch on attach, so a value of 5
   * covers vintages 0 through 5, which is six rows.
   */
  public int prefetchCount;
  public int selectedPosition;

  /**
   * These are fixed ids for non-vintage rows, taken from the top of the long range, which
   * getItemId returns instead of a vintage id. The filter header separately uses 0.
   */
  private static final long WHAT_IN_THE_CASE_ID = Long.MAX_VALUE - 2L;
  private static final long NO_RESULTS_ID = Long.MAX_VALUE - 1L;
  private static final long LOADING_ID = Long.MAX_VALUE;
  /**
   * getItemId returns this id for the search/subscribe header row.
   */
  private static final long SEARCH_ID = 4358392L;

  /**
   * This is the menu id of the current sort. updateSortLabel and getSortParams both map it, and
   * highest rated is the default.
   */
  public int sortActionId = R.id.action_highest_rated;

  public FilterAdapter filterAdapter;
  /**
   * This field is assigned when the filter header is created. updateSortLabel dereferences it
   * without a check, so call that method only after the header exists.
   */
  public FilterHeaderViewHolder headerHolder;
  /**
   * In checkout mode a vintage's own market price may be shown when no fetched price exists, and
   * median mode uses the single checkoutPrice for every row.
   */
  public boolean checkoutMode;
  /**
   * When both checkoutMode and showMedianPrices are set, every row reads this single price instead
   * of looking one up per vintage.
   */
  public CheckoutPriceBackend checkoutPrice;

  /**
   * updateTabAlpha reads these facets to dim searchable tabs whose facet has no ids.
   */
  public Facets facets;
  /**
   * When true, reviews come from ReviewHelper.reviewCache instead of the reviews map below.
   */
  public boolean useLocalReviews;
  /**
   * When true, one search/subscribe row is added right after the filter header, or at position 0
   * when there is no listener.
   */
  public boolean hasSearchHeader;
  public String filterText;

  //Price availabilities by vintage id
  public androidx.collection.LongSparseArray<PriceAvailabilityResponse.Price> priceAvailabilities = null;
  public androidx.collection.LongSparseArray<ReviewBackend> reviews = new androidx.collection.LongSparseArray<>(10);
  /**
   * Rows whose vintage id is in this list skip the review shimmer outside median mode.
   */
  public List<Long> pendingIds = new ArrayList<>();
  /**
   * In median mode, rows whose vintage id is in this list skip the review shimmer.
   */
  public List<Long> loadedIds = new ArrayList<>();

  /**
   * Each value is passed to TextView.setText(int), so it is used as a string resource id for the
   * headline and not shown as digits.
   */
  public androidx.collection.LongSparseArray<Integer> vintageCounts = new androidx.collection.LongSparseArray<>(10);
  //Resource ids of badge icons and text mapped by vintage id
  public androidx.collection.LongSparseArray<androidx.core.util.Pair<Integer, Integer>> badgeIcons = new androidx.collection.LongSparseArray<>(10);

  //Checkout prices by vintage id
  public androidx.collection.LongSparseArray<CheckoutPriceBackend> checkoutPrices = new androidx.collection.LongSparseArray<>(10);

  /**
   * Like showMedianPrices, this flag routes pricing through the second branch and allows the
   * strike-through old price.
   */
  public boolean isOnlineView;
  public String analyticsSource;
  public int pageOffset;
  /**
   * While true, one loading row follows the vintages; addVintages clears it.
   */
  public boolean isLoadingMore;

  /**
   * This constructor uses local images and has no listener, filter helper, prices or arguments, so
   * no filter header row ever appears.
   */
  public ExploreResultsAdapter(FragmentActivity activity, androidx.fragment.app.FragmentManager fragmentManager, TrackingSource trackingSource) {
    this(activity, fragmentManager, true, null, null, null, null, null, trackingSource);
  }

  public ExploreResultsAdapter(FragmentActivity activity, androidx.fragment.app.FragmentManager fragmentManager, boolean useLocalImages, ListItemMarker listener, FilterTabLayout.IHelper filterHelper, Float minPrice, Float maxPrice, Bundle arguments, TrackingSource tracker) {
    this.activity = activity;
    this.fragmentManager = fragmentManager;
    this.useLocalImages = useLocalImages;
    this.listener = listener;
    this.filterHelper = filterHelper;
    this.minPrice = minPrice;
    this.maxPrice = maxPrice;
    this.arguments = arguments;
    this.tracker = tracker;
    // Each adapter creates its own subscribe manager with a fixed tag.
    this.offerSubscriber = new BandOffersManager("Offer-subscribe-storefront");
    // With stable ids, getItemId must give each row a distinct id that does not change; vintage
    // rows use the vintage id and the other rows use the fixed constants above.
    setHasStableIds(true);
  }

  /**
   * The position is a list index, not an adapter position. Any index outside 0..size-1, for
   * example -1 or size, returns null.
   */
  public final synchronized Vintage getVintageAt(int position) {
    return position < vintages.size() && position >= 0 ? vintages.get(position) : null;
  }

  /**
   * Callers use this for pay-per-click prices, passing isOnline true, and for median prices,
   * passing false; it only ever makes the group visible, and bind hides it again for each row.
   */
  public final void showPrice(ReviewViewHolder holder, float amount, boolean isOnline, Currency currency) {
    holder.avgPrice.setPrice(amount, currency);
    holder.avgPrice.setVisibility(View.VISIBLE);
    //If it's the best online price show "ONLINE", otherwise "AVG. PRICE"
    holder.avgPriceTitle.setText(isOnline ? R.string.online_price : R.string.avg_price);
    holder.avgPriceGroup.setVisibility(View.VISIBLE);
  }

  /**
   * Any sort id that is not recognised gets the empty string label.
   */
  public final void updateSortLabel() {
    if (sortActionId == R.id.action_highest_rated) {
      headerHolder.sortLabel.setText(R.string.highest_rated);
    } else if (sortActionId == R.id.action_most_popular) {
      headerHolder.sortLabel.setText(R.string.most_popular);
    } else if (sortActionId == R.id.action_price_highest_first) {
      headerHolder.sortLabel.setText(R.string.price_colon_highest_first);
    } else if (sortActionId == R.id.action_price_lowest_first) {
      headerHolder.sortLabel.setText(R.string.price_colon_lowest_first);
    } else if (sortActionId == R.id.action_most_discounted) {
      headerHolder.sortLabel.setText(R.string.most_discounted);
    } else {
      headerHolder.sortLabel.setText(R.string.empty);
    }
  }

  /**
   * The strike flag is OR-ed into the existing paint flags. Nothing happens when oldAmount is null
   * or zero or less, and bind resets the view to GONE before calling this.
   */
  public final void showStrikePrice(TextView priceView, Float oldAmount, Currency currency) {
    if (oldAmount != null && oldAmount > 0) {
      priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      priceView.setText(TextUtils.avgPriceFormatterWithZeroes(oldAmount, currency, MainApplication.defaultLocale));
      priceView.setVisibility(View.VISIBLE);
    }
  }

  public final void showPriceView(FancyPriceView priceView, float amount, Currency currency) {
    priceView.setVisibility(View.VISIBLE);
    priceView.setPrice(amount, currency);
  }

  /**
   * New vintages are appended, and the change is reported with the narrowest notify that matches
   * the old row layout.
   */
  public synchronized void addVintages(List<Vintage> newVintages) {
    // previousCount is taken before the append, so it includes header rows and any loading or
    // no-results row.
    int previousCount = getItemCount();
    vintages.addAll(newVintages);

    // The second test is true exactly when vintages was empty before the append. Appending to an
    // empty list can change the header count, because the mixed-case banner depends on vintages
    // being non-empty, so a full refresh is used.
    if (previousCount == 0 || vintages.size() == newVintages.size()) {
      // When the adapter reported no rows or held no vintages, the loading footer goes and a full
      // refresh is used instead of range inserts.
      isLoadingMore = false;
      notifyDataSetChanged();
    } else {
      //If we've been showing the loading footer remove it and add new items
      if (isLoadingMore) {
        isLoadingMore = false;

        //Notify for the loading box change
        notifyItemChanged(previousCount - 1);

        // The first new vintage takes over the old loading row's position, so only size - 1 rows
        // are inserted after it. With 1 header, 10 vintages and loading, previousCount is 12;
        // adding 5 changes position 11 and inserts 4 at 12, giving 16 rows.
        if (newVintages.size() > 1) {
          notifyItemRangeInserted(previousCount, newVintages.size() - 1);
        }
      } else {
        // When no footer was shown, previousCount is exactly the end of the list, so all new rows
        // are inserted there.
        notifyItemRangeInserted(previousCount, newVintages.size());
      }
    }
  }

  /**
   * start and end are inclusive list indices; indices at or past vintages.size() are skipped. Each
   * vintage whose price is of type PriceAvailabilityType.xdo goes into deals, keyed by list index
   * with its price id, and every other vintage goes to review loading.
   */
  public final void prefetchPrices(int start, int end) {
    // ArrayList rejects a negative capacity, so end must not be less than start - 1.
    List<Vintage> respPrices = new ArrayList<>(end - start + 1);
    androidx.collection.SparseArrayCompat<Long> deals = new androidx.collection.SparseArrayCompat<>(end - start + 1);

    for (int i = start; i <= end; ++i) {
      if (vintages.size() > i) {
        Vintage vintage = vintages.get(i);
        PriceAvailability buffer = vintage.getPriceAvailability();

        // When the fetched map exists it decides alone; a vintage absent from it falls to the
        // review list even if its embedded market price is of type xdo.
        if (priceAvailabilities != null && priceAvailabilities.containsKey(vintage.getId())  && priceAvailabilities.get(vintage.getId()) != null && PriceAvailabilityType.xdo == priceAvailabilities.get(vintage.getId()).type) {
          deals.put(i, priceAvailabilities.get(vintage.getId()).id);
        } else if (priceAvailabilities == null && buffer != null && buffer.getMarketPrice() != null && PriceAvailabilityType.xdo == buffer.getMarketPrice().getType()) {
          deals.put(i, buffer.getMarket_price_id());
        } else {
          respPrices.add(vintage);
        }
      }
    }
    // Both loaders receive this adapter along with their batch; they are called even when a batch
    // is empty.
    DealsLoader.refreshDeals(this, deals);
    ReviewHelper.loadBestReviews(this, respPrices);
  }

  /**
   * This returns the sort field and direction for the current sort id, or null when the id is not
   * one of the five known ones.
   */
  public androidx.core.util.Pair<String, String> getSortParams() {
    if (sortActionId == R.id.action_highest_rated) {
      return new androidx.core.util.Pair<>("ratings_average", "desc");
    } else if (sortActionId == R.id.action_most_popular) {
      return new androidx.core.util.Pair<>("ratings_count", "desc");
    } else if (sortActionId == R.id.action_price_highest_first) {
      return new androidx.core.util.Pair<>("price", "desc");
    } else if (sortActionId == R.id.action_price_lowest_first) {
      return new androidx.core.util.Pair<>("price", "asc");
    } else if (sortActionId == R.id.action_most_discounted) {
      return new androidx.core.util.Pair<>("discount_percent", "desc");
    }
    return null;
  }

  /**
   * The result is an adapter position: the index of the first vintage with that id plus the header
   * count, so index 3 with filter and search headers gives 5. It returns -1 when the id is not
   * found.
   */
  public synchronized int indexOfVintage(long vintageId) {
    for (Vintage vintage : vintages) {
      if (vintageId == vintage.getId()) {
        // indexOf scans the list a second time to find the index of the matched element.
        return vintages.indexOf(vintage) + getHeaderCount();
      }
    }
    return -1;
  }

  /**
   * The header chips are built from the selections in arguments. Each category batch is prepended
   * to the front, so the final order runs from previous filters, taste, type, style, food, region,
   * grape, country and year to WSA, WSA year and natural. Taste keys may instead end up at the
   * tail. A category equal to main_filter is left out.
   */
  public final List<FilterKey> buildFilterList() {
    synchronized (this) {
      Set<FilterKey> filters = new LinkedHashSet<>();
      List<Long> styleIds = new ArrayList<>();
      List<Long> regionIds = new ArrayList<>();
      List<Long> foodIds = new ArrayList<>();
      List<Long> grapeIds = new ArrayList<>();
      List<String> countries = new ArrayList<>();
      List<Integer> years = new ArrayList<>();
      List<WineType> wineTypes = new ArrayList<>();
      ArrayList<FilterKey> previousFilters = new ArrayList<FilterKey>();
      Boolean wsa = null;
      Integer wsaYear = null;
      Boolean natural = null;

      // The value of main_filter decides whether the food, style and type selections are skipped
      // below.
      ExploreSource mainFilter = arguments.containsKey("main_filter") ? (ExploreSource) arguments.getSerializable("main_filter") : null;
      if (arguments.containsKey("styles")) {
        // These raw casts are unchecked. The loops below unbox styles, regions, grapes and foods
        // as long, years as int and types as WineType, so any other element type throws
        // ClassCastException there.
        styleIds = (List) arguments.getSerializable("styles");
      }

      if (arguments.containsKey("regions")) {
        regionIds = (List) arguments.getSerializable("regions");
      }

      if (arguments.containsKey("types")) {
        wineTypes = (List) arguments.getSerializable("types");
      }

      if (arguments.containsKey("grapes")) {
        grapeIds = (List) arguments.getSerializable("grapes");
      }

      if (arguments.containsKey("foods")) {
        foodIds = (List) arguments.getSerializable("foods");
      }

      if (arguments.containsKey("countries")) {
        countries = arguments.getStringArrayList("countries");
      }

      if (arguments.containsKey("wine_years")) {
        years = (List) arguments.getSerializable("wine_years");
      }

      if (arguments.containsKey("wsa")) {
        wsa = (Boolean) arguments.getSerializable("wsa");
      }

      if (arguments.containsKey("wsa_year")) {
        wsaYear = (Integer) arguments.getSerializable("wsa_year");

        //If the user has chosen a year, we should not show the generic WSA filter
        if (wsaYear != null) {
          wsa = null;
        }
      }

      if (arguments.containsKey("natural")) {
        natural = (Boolean) arguments.getSerializable("natural");
      }

      // Keys already shown by an earlier screen are re-added below as non-exclusive when they are
      // missing from the new list.
      if (arguments.containsKey("previous_filters")) {
        previousFilters = (ArrayList<FilterKey>) arguments.getSerializable("previous_filters");
      }

      //Add taste filters
      if (arguments.containsKey("we_search")) {
        // Each non-null taste dimension of the stored search adds one TASTE key, named by its
        // StructureDimension; the LinkedHashSet keeps that order and drops duplicates.
        GarvoDexSearch search = (GarvoDexSearch) arguments.getSerializable("we_search");
        if (search.getAcidity() != null) {
          filters.add(new FilterKey(WineCategoryType.TASTE, StructureDimension.ACIDITY.name(), true));
        }
        if (search.getIntensity() != null) {
          filters.add(new FilterKey(WineCategoryType.TASTE, StructureDimension.INTENSITY.name(), true));
        }
        if (search.getFizziness() != null) {
          filters.add(new FilterKey(WineCategoryType.TASTE, StructureDimension.FIZZINESS.name(), true));
        }
        if (search.getSweetness() != null) {
          filters.add(new FilterKey(WineCategoryType.TASTE, StructureDimension.SWEETNESS.name(), true));
        }
        if (search.getTannin() != null) {
          filters.add(new FilterKey(WineCategoryType.TASTE, StructureDimension.TANNIN.name(), true));
        }
      }

      //Use a linked list since we will add filters to the beginning
      LinkedList<FilterKey> availableFilters = new LinkedList<>();
      // The taste keys are appended at this point only when every selection check below reports
      // nothing new. The WSA, WSA-year and natural checks run only when their value is non-null. A
      // single true result skips this bulk add.
      if (!hasNewFilter(WineCategoryType.CATEGORYTYPE_WINES_TYPE, wineTypes, filters) && !hasNewFilter(WineCategoryType.CATEGORYTYPE_WINES_STYLE, styleIds, filters) && !hasNewFilter(WineCategoryType.CATEGORYTYPE_REGION, regionIds, filters) && !hasNewFilter(WineCategoryType.CATEGORYTYPE_FOOD, foodIds, filters) && !hasNewFilter(WineCategoryType.CATEGORYTYPE_GRAPE, grapeIds, filters) && !hasNewFilter(WineCategoryType.CATEGORYTYPE_COUNTRY, countries, filters) && !hasNewFilter(WineCategoryType.YEAR, years, filters) && (wsa == null || !hasNewFilter(WineCategoryType.WSA, Collections.singletonList(wsa), filters)) && (wsaYear == null || !hasNewFilter(WineCategoryType.WSA_YEAR, Collections.singletonList(wsaYear), filters)) && (natural == null || !hasNewFilter(WineCategoryType.NATURAL, Collections.singletonList(natural), filters))) {
        availableFilters.addAll(filters);
      }

      if (natural != null) {
        ArrayList<FilterKey> newList = new ArrayList<>();
        // The third FilterKey argument is true only when natural is Boolean.TRUE, so a stored
        // FALSE still yields a chip.
        addUniqueFilter(new FilterKey(WineCategoryType.NATURAL, "true", Boolean.TRUE.equals(natural)), availableFilters, newList);
        prependFilters(availableFilters, newList);
      }

      // A WSA-year chip always has true as its third argument; wsa was already cleared above when
      // a year exists, so the two never both appear.
      if (wsaYear != null) {
        ArrayList<FilterKey> newList = new ArrayList<>();
        addUniqueFilter(new FilterKey(WineCategoryType.WSA_YEAR, String.valueOf(wsaYear), true), availableFilters, newList);
        prependFilters(availableFilters, newList);
      }

      if (wsa != null) {
        ArrayList<FilterKey> newList = new ArrayList<>();
        addUniqueFilter(new FilterKey(WineCategoryType.WSA, "true", Boolean.TRUE.equals(wsa)), availableFilters, newList);
        prependFilters(availableFilters, newList);
      }

      ArrayList<FilterKey> newList = new ArrayList<>();
      // Each year is unboxed to int, so a null element in the stored list throws
      // NullPointerException.
      for (int year: years) {
        addUniqueFilter(new FilterKey(WineCategoryType.YEAR, String.valueOf(year), true), availableFilters, newList);
      }
      prependFilters(availableFilters, newList);

      newList = new ArrayList<>();
      for (String countryName : countries) {
        addUniqueFilter(new FilterKey(WineCategoryType.CATEGORYTYPE_COUNTRY, countryName, true), availableFilters, newList);
      }
      prependFilters(availableFilters, newList);

      newList = new ArrayList<>();
      for (long grapeId: grapeIds) {
        addUniqueFilter(new FilterKey(WineCategoryType.CATEGORYTYPE_GRAPE, String.valueOf(grapeId), true), availableFilters, newList);
      }
      prependFilters(availableFilters, newList);

      newList = new ArrayList<>();
      for (long regionId : regionIds) {
        addUniqueFilter(new FilterKey(WineCategoryType.CATEGORYTYPE_REGION, String.valueOf(regionId), true), availableFilters, newList);
      }
      prependFilters(availableFilters, newList);

      //If we don't use foods as a main filter add them, otherwise go ahead and skip them
      if (!ExploreSource.FOOD.equals(mainFilter)) {
        newList = new ArrayList<>();
        for (long foodId: foodIds) {
          addUniqueFilter(new FilterKey(WineCategoryType.CATEGORYTYPE_FOOD, String.valueOf(foodId), true), availableFilters, newList);
        }
        prependFilters(availableFilters, newList);
      }

      //If we don't use styles as a main filter add them, otherwise go ahead and skip them
      if (!ExploreSource.STYLE.equals(mainFilter)) {
        newList = new ArrayList<>();
        for (long styleId: styleIds) {
          addUniqueFilter(new FilterKey(WineCategoryType.CATEGORYTYPE_WINES_STYLE, String.valueOf(styleId), true), availableFilters, newList);
        }
        prependFilters(availableFilters, newList);
      }

      //If we don't use type as a main filter add them, otherwise go ahead and skip them
      if (!ExploreSource.TYPE.equals(mainFilter)) {
        newList = new ArrayList<>();
        for (WineType wineType: wineTypes) {
          // A wine type chip stores the type's number() as its value string, which is the same
          // form hasNewFilter builds.
          addUniqueFilter(new FilterKey(WineCategoryType.CATEGORYTYPE_WINES_TYPE, String.valueOf(wineType.number()), true), availableFilters, newList);
        }
        prependFilters(availableFilters, newList);
      }

      // Taste keys that the earlier bulk add already placed are skipped here by addUniqueFilter,
      // so each taste key appears once.
      newList = new ArrayList<>();
      for (FilterKey filterKey: filters) {
        if (WineCategoryType.TASTE.equals(filterKey.filterType)) {
          addUniqueFilter(filterKey, availableFilters, newList);
        }
      }
      prependFilters(availableFilters, newList);

      //Add previous filters that are not already in the list, as non-exclusive
      if (!previousFilters.isEmpty()) {
        ArrayList<FilterKey> missingFilters = new ArrayList<>();
        for (FilterKey key : previousFilters) {
          //If we don't already have the filter add it
          if (availableFilters.contains(key)) {
            key = null;
          }

          //If we got a key the filter is not already in the list
          if (key != null) {
            key.exclusive = false;
            missingFilters.add(key);
          }
        }

        prependFilters(availableFilters, missingFilters);
      }

      // The chip list is hidden when empty, but only once the header exists; onCreateViewHolder
      // assigns headerHolder before calling this, so the first build already sets visibility.
      if (headerHolder != null) {
        if (availableFilters.isEmpty()) {
          headerHolder.filterList.setVisibility(View.GONE);
        } else {
          headerHolder.filterList.setVisibility(View.VISIBLE);
        }
      }
      return availableFilters;
    }
  }

  /**
   * The key is checked only against availableFilters and not against result, so the same value
   * twice in one batch, such as year 2015 listed twice, adds two chips.
   */
  public final void addUniqueFilter(FilterKey key, List<FilterKey> availableFilters, List<FilterKey> result) {
    //If we don't already have the filter add it
    if (availableFilters.contains(key)) {
      key = null;
    }

    //If we got a key the filter is not already in the list
    if (key != null) {
      result.add(key);
    }
  }

  /**
   * addAll at index 0 keeps the batch's own order at the front of the list.
   */
  public final void prependFilters(List<FilterKey> availableFilters, List<FilterKey> filterList) {
    if (!filterList.isEmpty()) {
      availableFilters.addAll(0, filterList);
    }
  }

  /**
   * This returns true at the first item whose built key is not in filters, unless the category is
   * the current main filter. Keys are built with false as their third argument, so a match depends
   * on FilterKey equality. An empty list returns false.
   */
  public final boolean hasNewFilter(WineCategoryType category, List list, Set<FilterKey> filters) {
    ExploreSource mainFilter = arguments.containsKey("main_filter") ? (ExploreSource) arguments.getSerializable("main_filter") : null;
    FilterKey temp;
    for (Object item : list) {
      // WSA and NATURAL keys always use the value "true" whatever the item holds; any category not
      // listed is skipped.
      switch (category) {
        case CATEGORYTYPE_WINES_TYPE:
          temp = new FilterKey(WineCategoryType.CATEGORYTYPE_WINES_TYPE, String.valueOf(((WineType)item).number()), false);
          break;
        case CATEGORYTYPE_WINES_STYLE:
          temp = new FilterKey(WineCategoryType.CATEGORYTYPE_WINES_STYLE, String.valueOf((Long) item), false);
          break;
        case CATEGORYTYPE_REGION:
          temp = new FilterKey(WineCategoryType.CATEGORYTYPE_REGION, String.valueOf((Long) item), false);
          break;
        case CATEGORYTYPE_FOOD:
          temp = new FilterKey(WineCategoryType.CATEGORYTYPE_FOOD, String.valueOf((Long) item), false);
          break;
        case CATEGORYTYPE_GRAPE:
          temp = new FilterKey(WineCategoryType.CATEGORYTYPE_GRAPE, String.valueOf((Long) item), false);
          break;
        case CATEGORYTYPE_COUNTRY:
          temp = new FilterKey(WineCategoryType.CATEGORYTYPE_COUNTRY, (String) item, false);
          break;
        case YEAR:
          temp = new FilterKey(WineCategoryType.YEAR, String.valueOf((Integer) item), false);
          break;
        case WSA:
          temp = new FilterKey(WineCategoryType.WSA, Boolean.TRUE.toString(), false);
          break;
        case WSA_YEAR:
          temp = new FilterKey(WineCategoryType.WSA_YEAR, String.valueOf((Integer) item), false);
          break;
        case NATURAL:
          temp = new FilterKey(WineCategoryType.NATURAL, Boolean.TRUE.toString(), false);
          break;
        default:
          continue;
      }

      // Only type, style and food map to an ExploreSource, so only those three can be exempted as
      // the main filter; all other categories are always compared.
      ExploreSource source = null;
      switch (category) {
        case CATEGORYTYPE_WINES_TYPE:
          source = ExploreSource.TYPE;
          break;
        case CATEGORYTYPE_WINES_STYLE:
          source = ExploreSource.STYLE;
          break;
        case CATEGORYTYPE_FOOD:
          source = ExploreSource.FOOD;
          break;
        default:
      }

      //Return true only if we don't have the filter and it's not the main one
      if (!filters.contains(temp) && (source == null || !source.equals(mainFilter))) {
        return true;
      }
    }
    return false;
  }

  /**
   * The count comes from filterHelper and is applied to every tab tagged with an equal FilterType.
   * A null filterType matches no tab, and filterHelper must be non-null whenever the header has
   * tabs.
   */
  public void updateTabCount(FilterType filterType) {
    if (headerHolder != null && headerHolder.filterTabs != null) {
      int selectedNumberOfItems = filterHelper.getSelectedNumberOfItems(filterType);

      //Find the correct tab and update the count
      for (int i = 0; i < headerHolder.filterTabs.getTabCount(); ++i) {
        TabLayout.Tab tab = headerHolder.filterTabs.getTabAt(i);
        FilterType tabFilterType = (FilterType) tab.getTag();

        //If we got a filter for the tab update the count
        if (filterType != null && filterType.equals(tabFilterType)) {
          updateTabBadge(selectedNumberOfItems, tab);
        }
      }
    }
  }

  /**
   * The tab needs a custom view containing R.id.badge and android.R.id.text1. A count above 0
   * activates the tab and shows the number as digits; 0 or below deactivates it and hides the
   * badge.
   */
  public static void updateTabBadge(int selectedItems, TabLayout.Tab tab) {
    TextView badge = tab.getCustomView().findViewById(R.id.badge);
    //Update the selection marker
    if (selectedItems > 0) {
      tab.getCustomView().setActivated(true);
      TextView text = tab.getCustomView().findViewById(android.R.id.text1);
      text.setTextColor(tab.getCustomView().getContext().getColor(R.color.grey_text));
      badge.setVisibility(View.VISIBLE);
      badge.setText(String.valueOf(selectedItems));
    } else {
      tab.getCustomView().setActivated(false);
      TextView text = tab.getCustomView().findViewById(android.R.id.text1);
      text.setTextColor(tab.getCustomView().getContext().getColor(R.color.light_text));
      badge.setVisibility(View.GONE);
    }
  }

  /**
   * A searchable filter's tab is drawn at half opacity when its facet is missing or has no ids,
   * and every other tab is fully opaque. Any exception, such as a tag that is not a FilterType or
   * a missing custom view, is swallowed.
   */
  public final void updateTabAlpha(TabLayout.Tab tab) {
    try {
      FilterType type = (FilterType) tab.getTag();
      if (CheckoutUtils.isSearchableFilter(type)) {
        Facet facet = CheckoutUtils.getFacetForFilter(type, facets);
        tab.getCustomView().setAlpha(facet == null || facet.ids == null || facet.ids.isEmpty() ? 0.5f : 1f);
      } else {
        tab.getCustomView().setAlpha(1);
      }
    } catch(Exception ex) {
    }
  }

  /**
   * The catch also covers a null headerHolder, so calling this before the header exists does
   * nothing.
   */
  public final void updateAllTabAlphas() {
    try {
      for (int i = 0; i < headerHolder.filterTabs.getTabCount(); ++i) {
        updateTabAlpha(headerHolder.filterTabs.getTabAt(i));
      }
    } catch (Exception ignored) {
    }
  }

  /**
   * The logo loads only when the merchant image has a medium square variation, but the search hint
   * is set for any non-null merchant.
   */
  public void loadMerchantLogo(Merchant merchant) {
    if (headerHolder != null && merchant != null) {
      if (merchant.getWineImage() != null && merchant.getWineImage().getVariation_medium_square() != null) {
        com.squareup.picasso.RequestCreator builder = com.squareup.picasso.Picasso.get().load(merchant.getWineImage().getVariation_medium_square());
        builder.fit();
        builder.centerCrop();
        builder.transform(PicassoHelper.borderedProfileImageTransformation);
        builder.into(headerHolder.merchantLogo, null);
      }
      headerHolder.searchText.setHint(activity.getString(R.string.search_x, merchant.getName()));
    }
  }

  /**
   * Each term adds one row kind. For example, a filter header, a search header, 10 vintages and
   * loading with no mixed case gives 10 + 1 + 1 + 0 + 0 + 1 = 13. The no-results term covers the
   * offline row as well.
   */
  @Override
  public synchronized int getItemCount() {
    return vintages.size()
            + (hasSearchHeader ? 1 : 0)
            + (isLoadingMore ? 1 : 0)
            + (vintages.size() == 0 && !isLoadingMore ? 1 : 0)
            + (mixedCase == null || vintages.isEmpty() ? 0 : 1)
            + (listener == null ? 0 : 1);
  }

  /**
   * The checks run in a fixed order, and each one assumes the earlier ones failed. The final line
   * is reached only for vintage rows.
   */
  @Override
  public synchronized long getItemId(int position) {
    //If we've got a filter header the ID is 0
    if (position == 0 && listener != null) {
      return 0L;

    } else if ((position == 0 || position == 1) && hasSearchHeader) {
      return SEARCH_ID;

      //No results and not loading means no results
    } else if (position == getHeaderCount() && vintages.size() == 0) {
      // The offline row also gets this id, because ids do not depend on connectivity.
      return NO_RESULTS_ID;

    } else if ((position == getHeaderCount() && isLoadingMore) || (position - getHeaderCount() == vintages.size())) {
      return LOADING_ID;

    } else if (position == getHeaderCount() - 1 && mixedCase != null) {
      return WHAT_IN_THE_CASE_ID;
    }

    return getVintageAt(position - getHeaderCount()).getId();
  }

  /**
   * These view types are shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
   */
  private static final int VINTAGE_HOLDER = 0;
  private static final int LOADER_HOLDER = 1;
  private static final int FILTER_HOLDER = 2;
  private static final int NO_RESULTS_HOLDER = 3;
  private static final int OFFLINE_HOLDER = 4;
  private static final int SEARCH_HOLDER = 5;
  private static final int WHAT_IN_THE_CASE_HOLDER = 6;

  /**
   * This follows the same order as getItemId. The offline versus no-results choice is made from
   * CheckoutUtils.isOnline at the moment of the call, so a connectivity change shows only after
   * the row is rebound.
   */
  @Override
  public synchronized int getItemViewType(int position) {
    if (position == 0 && listener != null) {
      return FILTER_HOLDER;
    } else if ((position == 0 || position == 1) && hasSearchHeader) {
      return SEARCH_HOLDER;
    } else if (position == getHeaderCount() && vintages.size() == 0 && !isLoadingMore && !CheckoutUtils.isOnline()) {
      return OFFLINE_HOLDER;
    } else if (position == getHeaderCount() && vintages.size() == 0 && !isLoadingMore) {
      return NO_RESULTS_HOLDER;
    } else if ((position == getHeaderCount() && isLoadingMore) || (position > vintages.size() + getHeaderCount() - 1)) {
      return LOADER_HOLDER;
    } else if (position == getHeaderCount() - 1 && mixedCase != null) {
      return WHAT_IN_THE_CASE_HOLDER;
    } else {
      return VINTAGE_HOLDER;
    }
  }

  /**
   * Click listeners are attached here once per holder, so binding never adds them; the filter
   * header is built fully here because it is created once and reused.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case FILTER_HOLDER: {
        headerHolder = new FilterHeaderViewHolder(LayoutInflater.from(activity).inflate(R.layout.price_filter_item, parent, false));

        // The tab set comes from the main filter passed in arguments, and a null main filter is
        // passed through as null.
        ArrayList<FilterType> selectedFilters = (ArrayList<FilterType>) CameraPrefKeys.parseFilterList(arguments.containsKey("main_filter") ? (ExploreSource) arguments.getSerializable("main_filter") : null);
        for (FilterType filterType: selectedFilters) {
          TabLayout tabs = headerHolder.filterTabs;
          int counter = SearchIntents.getBadgeCount(filterType);
          int badgeDrawable = SearchIntents.getBadgeIcon(filterType);
          TabLayout.Tab tab = tabs.newTab();
          // Only the first tab is added as selected. This happens before the selection listener is
          // attached below, so the initial selection does not call filterHelper.onClick.
          tabs.addTab(tab, tabs.getTabCount() == 0);
          tab.setTag(filterType);
          tab.setCustomView(R.layout.filter_tab_item2);
          ((TextView) tab.getCustomView().findViewById(android.R.id.text1))
                  .setTextColor(tab.getCustomView().getResources().getColor(R.color.grey_text, tab.getCustomView().getContext().getTheme()));
          // The basic badge background is applied before updateTabBadge, and the type-specific
          // drawable replaces it immediately afterwards.
          tab.getCustomView().findViewById(R.id.badge).setBackgroundResource(R.drawable.filter_item_count_basic);
          updateTabBadge(counter, tab);
          tab.getCustomView().findViewById(R.id.badge).setBackgroundResource(badgeDrawable);
          updateTabAlpha(tab);
        }
        TabLayout filterTabs = headerHolder.filterTabs;
        // Selecting and unselecting a tab both forward to filterHelper.onClick, so a switch
        // between tabs reports both tabs; reselecting does nothing.
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
          @Override
          public void onTabSelected(TabLayout.Tab tab) {
            filterHelper.onClick(headerHolder.filterTabs, (FilterType) tab.getTag());
          }

          @Override
          public void onTabUnselected(TabLayout.Tab tab) {
            filterHelper.onClick(headerHolder.filterTabs, (FilterType) tab.getTag());
          }

          @Override
          public void onTabReselected(TabLayout.Tab tab) {
          }
        };
        // The listener is a new instance each time; addOnTabSelectedListener adds it unless that
        // same object is already there.
        filterTabs.addOnTabSelectedListener(tabListener);

        // The price panel is bound to the header view. Both bounds are clamped at zero, so a
        // minPrice of -5 starts the range at 0.
        WineFilterPanel panel = new WineFilterPanel(headerHolder.itemView, null);
        GarvoDexSearch garvoDexSearch = new GarvoDexSearch();
        if (minPrice != null && maxPrice != null) {
          garvoDexSearch.setPrice_range_minimum(Math.max(0, minPrice));
          garvoDexSearch.setPrice_range_maximum(Math.max(0, maxPrice));
        }
        panel.bindSearch(garvoDexSearch, true);
        // A price change is written into the activity's intent as price_min or price_max and
        // triggers refreshResults(false); this needs listener to be an ExploreResultsActivity.
        panel.listener = new WineFilterPanel.PriceChangeListener() {
          @Override
          public void onMinPriceChanged(float priceMin) {
            ((ExploreResultsActivity)listener).getIntent().putExtra("price_min", priceMin);
            ((ExploreResultsActivity)listener).refreshResults(false);
          }

          @Override
          public void onMaxPriceChanged(float priceMax) {
            ((ExploreResultsActivity)listener).getIntent().putExtra("price_max", priceMax);
            ((ExploreResultsActivity)listener).refreshResults(false);
          }
        };

        // Because headerHolder was already assigned above, this call also sets the chip list's
        // visibility.
        List<FilterKey> filters = buildFilterList();

        // Chip clicks and list changes are forwarded to the activity that the listener field
        // holds.
        filterAdapter = new FilterChipAdapter(activity, filters, new FilterAdapter.FilterListener() {
          @Override
          public void onFilterClicked(FilterKey filterKey) {
            ((ExploreResultsActivity)listener).onFilterClicked(filterKey);
          }

          @Override
          public void onFiltersChanged(List<FilterKey> filters) {
            ((ExploreResultsActivity)listener).onFiltersChanged(filters);
          }
        });

        // The chip list sits inside the scrolling results list, so its own nested scrolling is
        // turned off.
        headerHolder.filterList.setNestedScrollingEnabled(false);
        headerHolder.filterList.setAdapter(filterAdapter);

        //Update the filter tab counters
        for (FilterType filterType : selectedFilters) {
          updateTabCount(filterType);
        }

        return headerHolder;
      }
      // The subscribe manager creates this row's holder, and onBindViewHolder binds its listeners.
      case SEARCH_HOLDER:
        return offerSubscriber.createViewHolder(parent);
      // The row click and buy button listeners receive both this adapter and the holder.
      case VINTAGE_HOLDER: {
        ReviewViewHolder viewHolder = new ReviewViewHolder(LayoutInflater.from(activity).inflate(R.layout.super_card_item_container, parent, false));
        viewHolder.itemView.setOnClickListener(new VintageClickListener(this, viewHolder));
        viewHolder.buyButton.setOnClickListener(new QuantityPickerListener(this, viewHolder));
        if (showSelection) {
          viewHolder.wishlist.setOnCheckedChangeListener(new VintageCheckedListener(this, viewHolder));
        }
        return viewHolder;
      }

      // The loading row reuses the ReviewViewHolder type with a loading layout, and the default
      // case does the same.
      case LOADER_HOLDER: {
        return new ReviewViewHolder(LayoutInflater.from(activity).inflate(R.layout.explore_results_loading, parent, false));
      }
      case OFFLINE_HOLDER: {
        return new OfflineViewHolder(LayoutInflater.from(activity).inflate(R.layout.offline_item, parent, false));
      }

      case NO_RESULTS_HOLDER: {
        return new NoResultsViewHolder(LayoutInflater.from(activity).inflate(R.layout.no_results_item, parent, false));
      }
      // One throttled listener serves both the button and the whole row. It logs a banner event,
      // then opens MixedCaseActivity with mixedCase as it is at click time.
      case WHAT_IN_THE_CASE_HOLDER: {
        CaseViewHolder holder = new CaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.market_mixed_cases, parent, false));
        ThrottledClickListener listener = new ThrottledClickListener() {
          @Override
          public void onThrottledClick(View v) {
            //Log a tracking event
            Serializable[] payload = {"Banner", "mixed_case_explore", "Type", objectType};
            CoreApplication.instance.logEventWithPayload(Analytics.Event.App_Banner_Action, payload);

            //Open the case
            Intent intent = new Intent(activity, MixedCaseActivity.class);
            intent.putExtra("mixed_case", mixedCase);
            intent.putExtra("mixed_case_source", "mixed_case_explore");
            activity.startActivity(intent);
          }
        };
        holder.whatsInTheCaseButton.setOnClickListener(listener);
        holder.itemView.setOnClickListener(listener);
        return holder;
      }

      default:
        return new ReviewViewHolder(LayoutInflater.from(activity).inflate(R.layout.explore_results_loading, parent, false));
    }
  }

  /**
   * A null map is ignored. The first non-null map becomes the field itself, and later maps are
   * merged into it, so an id present in both keeps the newer price.
   */
  public void setPriceAvailabilities(androidx.collection.LongSparseArray<PriceAvailabilityResponse.Price> priceMap) {
    if (priceMap != null) {
      if (priceAvailabilities != null) {
        priceAvailabilities.putAll(priceMap);
      } else {
        this.priceAvailabilities = priceMap;
      }
    }
  }

  /**
   * Example: a filter header, a search header and a mixed case with vintages present give 3, and
   * with no vintages the same setup gives 2.
   */
  public final int getHeaderCount() {
    return (listener == null ? 0 : 1)
            + (hasSearchHeader ? 1 : 0)
            + (mixedCase == null || vintages.isEmpty() ? 0 : 1);
  }

  /**
   * This watcher is attached once per header holder; each edit re-runs the search in the activity.
   */
  private class SearchTextWatcher implements TextWatcher {

    private FilterHeaderViewHolder viewHolder;

    public SearchTextWatcher(FilterHeaderViewHolder viewHolder){
      this.viewHolder = viewHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // The clear button is visible only while the box holds some text.
      if (android.text.TextUtils.isEmpty(s)) {
        viewHolder.clearButton.setVisibility(View.GONE);
      } else {
        viewHolder.clearButton.setVisibility(View.VISIBLE);
      }
      String text = s.toString();
      ExploreResultsActivity exploreActivity = (ExploreResultsActivity) listener;
      // The query is trimmed, and text that is empty or only spaces becomes null; "  rioja "
      // becomes "rioja" and "   " becomes null.
      exploreActivity.searchQuery = !android.text.TextUtils.isEmpty(text) && text.trim().length() > 0 ? text.trim() : null;
      exploreActivity.refreshResults(false);
    }
  }

  public static class NoResultsViewHolder extends RecyclerView.ViewHolder {
    public final View clearAllButton;

    public NoResultsViewHolder(View itemView) {
      super(itemView);
      clearAllButton = itemView.findViewById(R.id.clear_all_filters);
    }
  }

  /**
   * This holds the views of the filter header row. searchWatcher is kept so bind adds the text
   * watcher only once per holder.
   */
  public static class FilterHeaderViewHolder extends RecyclerView.ViewHolder {
    public final ImageView merchantLogo;
    public final View searchContainer;
    public final View clearButton;
    public final EditText searchText;
    public final TabLayout filterTabs;
    public final RecyclerView filterList;
    public final View sortContainer;
    public final TextView sortLabel;
    public TextWatcher searchWatcher;

    public FilterHeaderViewHolder(View itemView) {
      super(itemView);
      merchantLogo = (ImageView) itemView.findViewById(R.id.merchant_logo);

      searchContainer = itemView.findViewById(R.id.search_container);
      clearButton = itemView.findViewById(R.id.clear);
      searchText = (EditText) itemView.findViewById(R.id.edit_text_search);
      filterTabs = (TabLayout) itemView.findViewById(R.id.filter_buttons);
      filterList = (RecyclerView) itemView.findViewById(R.id.recycler_view_filter_picker);
      sortContainer = itemView.findViewById(R.id.sort_container);
      sortLabel = (TextView) itemView.findViewById(R.id.sort);
    }
  }

  /**
   * The offline row has no views to bind.
   */
  public static class OfflineViewHolder extends RecyclerView.ViewHolder {
    public OfflineViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * This converts an adapter position to a vintage. It returns null when the position is past the
   * last vintage, and getVintageAt also returns null for header positions, whose index is
   * negative.
   */
  public synchronized Vintage getVintage(int position) {
    return position - getHeaderCount() < vintages.size() ? getVintageAt(position - getHeaderCount()) : null;
  }

  /**
   * The scroll listener and the first prefetch run only when price availabilities exist at attach
   * time. clearOnScrollListeners removes every listener on that RecyclerView, including those
   * added elsewhere.
   */
  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    if (priceAvailabilities != null) {
      recyclerView.clearOnScrollListeners();
      VisibleRangeScrollListener scrollListener = new VisibleRangeScrollListener(this);
      recyclerView.addOnScrollListener(scrollListener);

      // The first prefetch covers list indices 0 through prefetchCount, inclusive.
      prefetchPrices(0, prefetchCount);
    }
  }

  /**
   * Vintage rows are reset completely before filling, because recycled holders still carry the
   * previous vintage's state.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch (holder.getItemViewType()) {
      case VINTAGE_HOLDER: {
        Vintage vintage = getVintage(position);
        // When no vintage matches the position, the holder is left exactly as it was.
        if (vintage == null) {
          return;
        }

        ReviewViewHolder viewHolder = ((ReviewViewHolder)holder);
        // Every optional view is hidden or cleared first, so only the branches below that apply to
        // this vintage make views visible again.
        viewHolder.title.setText("");
        viewHolder.headline.setText("");
        viewHolder.bottomDivider.setVisibility(View.VISIBLE);
        viewHolder.reviewMargin.setVisibility(View.VISIBLE);
        viewHolder.noteView.setBackgroundColor(activity.getColor(showMedianPrices ? R.color.barrel_bright : R.color.glass_light));
        viewHolder.profileImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        viewHolder.review.setText((String) null);
        viewHolder.wishlist.setVisibility(showSelection ? View.VISIBLE : View.GONE);
        viewHolder.vintageRating.setVisibility(View.INVISIBLE);
        viewHolder.ratingCount.setVisibility(View.INVISIBLE);
        viewHolder.starRating.setVisibility(View.INVISIBLE);
        viewHolder.reviewRating.setVisibility(View.GONE);
        viewHolder.reviewGroup.setVisibility(View.GONE);
        viewHolder.review.setVisibility(View.VISIBLE);
        viewHolder.footerGroup.setVisibility(View.GONE);
        viewHolder.wineEditorGroup.setVisibility(View.GONE);
        viewHolder.footerText.setVisibility(View.GONE);
        viewHolder.timerGroup.setVisibility(View.GONE);
        viewHolder.reviewShimmer.setVisibility(View.GONE);
        viewHolder.profileImage.setVisibility(View.GONE);
        viewHolder.badge.setVisibility(View.INVISIBLE);
        viewHolder.wineImage.setVisibility(View.GONE);
        viewHolder.perfectBottleGroup.setVisibility(View.GONE);

        //Clear holders which might not be used
        viewHolder.avgPrice.setVisibility(View.GONE);
        viewHolder.buyButton.setVisibility(View.GONE);
        viewHolder.avgPriceGroup.setVisibility(View.GONE);
        viewHolder.offerOldPrice.setVisibility(View.GONE);
        PriceBadgeHelper.hideBadges(viewHolder.discountBadgeContainer);

        // The stored value is a string resource id and is shown as that resource's text.
        if (vintageCounts.containsKey(vintage.getId())) {
          viewHolder.headline.setText(vintageCounts.get(vintage.getId()).intValue());
        }

        Statistics buffer = VintageHelper.getRatingStatistics(vintage);
        // The stars and rating show only for a positive average. A below-threshold status shows
        // "all vintages" in place of a count; otherwise a positive count uses the plural string.
        if (buffer.ratingsAverage != null && buffer.ratingsAverage > 0) {
          viewHolder.starRating.setVisibility(View.VISIBLE);
          viewHolder.vintageRating.setVisibility(View.VISIBLE);

          viewHolder.starRating.setRating(buffer.ratingsAverage);
          // This format uses the default locale, so 3.75 shows as 3.8 or 3,8 depending on the
          // device.
          viewHolder.vintageRating.setText(String.format("%.1f", buffer.ratingsAverage));

          //Below the threshold show "all vintages", otherwise the rating count
          if (StatisticsStatus.BELOW_THRESHOLD.equals(buffer.status)) {
            viewHolder.ratingCount.setVisibility(View.VISIBLE);
            viewHolder.ratingCount.setText(R.string.all_vintages);

          } else if (buffer.ratingsCount != null && buffer.ratingsCount > 0) {
            viewHolder.ratingCount.setVisibility(View.VISIBLE);
            viewHolder.ratingCount.setText(activity.getResources().getQuantityString(R.plurals.ratings_plural, buffer.ratingsCount, Integer.toString(buffer.ratingsCount)));
          }
        }

        int screenWidth = CoreApplication.instance.getResources().getDisplayMetrics().widthPixels;

        com.squareup.picasso.RequestCreator builder = com.squareup.picasso.Picasso.get().load(VintageHelper.getLabelImageUri(vintage));
        // The background is resized against screen width, so 1080 px gives a 1404 by 1868 px
        // request.
        builder.resize((int)(screenWidth * 1.3) , (int)(screenWidth * 1.73));

        //Show the front label background
        ImageView imageView = viewHolder.backgroundImage;
        builder.into(imageView, null);

        // This second request targets the same background view, so the region image takes the
        // place of the label background for that view.
        if (useLocalImages && vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_region() != null && vintage.getLocal_wine().getLocal_region().getWineImage() != null && VintageHelper.getVariationUriForDensity(vintage.getLocal_wine().getLocal_region().getWineImage()) != null) {
          com.squareup.picasso.RequestCreator indigoBuilder = com.squareup.picasso.Picasso.get().load(VintageHelper.getVariationUriForDensity(vintage.getLocal_wine().getLocal_region().getWineImage()));
          indigoBuilder.centerCrop();
          indigoBuilder.fit();
          indigoBuilder.into(viewHolder.backgroundImage, null);
        }

        //If we've got a perfect bottle populate it, otherwise show the label
        Uri uri = VintageHelper.getBottleImageUri(vintage);
        if (uri != null) {
          ImageView bottleView = viewHolder.wineImagePerfectBottle;
          viewHolder.perfectBottleGroup.setVisibility(View.VISIBLE);

          com.squareup.picasso.RequestCreator urlBuilder = com.squareup.picasso.Picasso.get().load(uri);
          urlBuilder.noFade();
          urlBuilder.placeholder(PerfectBottleAdapter.placeholderImage());
          urlBuilder.fit();
          urlBuilder.centerInside();
          urlBuilder.into(bottleView, null);
        } else {
          ImageView wineImage = viewHolder.wineImage;
          wineImage.setVisibility(View.VISIBLE);

          com.squareup.picasso.RequestCreator labelRequest = com.squareup.picasso.Picasso.get().load(VintageHelper.getLabelImageUri(vintage));
          labelRequest.error(R.drawable.thumbnail_placeholder);
          labelRequest.noFade();
          labelRequest.placeholder(R.drawable.thumbnail_placeholder);
          labelRequest.fit();
          labelRequest.centerCrop();
          labelRequest.transform(PicassoHelper.whiteBorderTransformation);
          labelRequest.into(wineImage, null);
        }

        TextView textView = viewHolder.wineryName;
        String wineryName = "";
        // The light winery name is used only when there is no winery id and the name is non-empty.
        // Otherwise the winery is loaded from the database by id, and the text is empty when
        // nothing is found.
        if (vintage.getLocal_wine() != null) {
          //If we've got a light winery and no winery id, use the light winery
          if (vintage.getLocal_wine().getWinery_id() == null && vintage.getLocal_wine().getLightWinery() != null && !android.text.TextUtils.isEmpty(vintage.getLocal_wine().getLightWinery().getName())) {
            wineryName = vintage.getLocal_wine().getLightWinery().getName();

            //Only load the winery if the ID is not null
          } else {
            Winery response = vintage.getLocal_wine().getWinery_id() != null ? WineDatabaseHelper.getWineryDao().load(vintage.getLocal_wine().getWinery_id()) : null;
            if (response != null && !android.text.TextUtils.isEmpty(response.getName())) {
              wineryName = response.getName();
            }
          }
        }
        textView.setText(wineryName);

        TextView view = viewHolder.wineName;
        String vintageName = vintage.getYear();
        String name = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() : null;
        // "N.V." appends the localised non-vintage text, and "U.V." appends nothing. Any other
        // year is appended after a space, so a name of "Rioja" with year "2015" gives "Rioja
        // 2015", while a null name gives " 2015".
        if ("N.V.".equalsIgnoreCase(vintage.getYear())) {
          name = (name == null ? "" : name) + " " + activity.getString(R.string.n_v);
        } else if (!"U.V.".equalsIgnoreCase(vintageName)) {
          name = (name == null ? "" : name) + " " + (vintageName == null ? "" : vintageName);
        }
        view.setText(name);
        if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_region() != null && (!android.text.TextUtils.isEmpty(vintage.getLocal_wine().getLocal_region().getName()) || !android.text.TextUtils.isEmpty(vintage.getLocal_wine().getLocal_region().getCountry()))) {
          viewHolder.country.setVisibility(View.VISIBLE);
          viewHolder.countryFlag.setVisibility(View.VISIBLE);
          // This holds the country's display name in the current language, built from the region's
          // country code.
          String countryCode = new Locale(CoreApplication.currentLocale.getLanguage(), vintage.getLocal_wine().getLocal_region().getCountry()).getDisplayCountry();

          //If the region has a name show it together with the country, otherwise only the country
          if (!android.text.TextUtils.isEmpty(vintage.getLocal_wine().getLocal_region().getName())) {
            viewHolder.country.setText(activity.getString(R.string.region_country, vintage.getLocal_wine().getLocal_region().getName(), countryCode));
          } else {
            viewHolder.country.setText(countryCode);
          }

          viewHolder.countryFlag.setImageDrawable(ViewUtils.getCountryFlagDrawable(activity, vintage.getLocal_wine().getLocal_region().getCountry()));
        } else {
          viewHolder.country.setVisibility(View.GONE);
          viewHolder.countryFlag.setVisibility(View.GONE);
        }

        //Update the wishlist state
        if (showSelection) {
          viewHolder.wishlist.setChecked(UserVintageUtils.isWishlisted(null, vintage));
        }

        final PriceAvailabilityResponse.Price responsePrice = priceAvailabilities != null && priceAvailabilities.containsKey(vintage.getId()) ? priceAvailabilities.get(vintage.getId()) : null;

        // The first branch runs only without a merchant, median view or online view. A fetched
        // price wins over everything else; next comes a checkout-mode market or pay-per-click
        // price; the median is the last fallback.
        if (merchantId == null && !showMedianPrices && !isOnlineView) {
          //Use the fetched price availability if there is one
          if (responsePrice != null) {
            PriceBadgeHelper.applyPrice(responsePrice, viewHolder.discountBadgeContainer);

            // Market price types go to the buy button, and pay-per-click prices go to the price
            // group labelled as online.
            if (PriceAvailabilityHelper.marketPriceTypes.contains(responsePrice.type)) {
              showPriceView(viewHolder.buyButton, responsePrice.amount, currency);

            } else if (PriceAvailabilityType.ppc.equals(responsePrice.type)) {
              showPrice(viewHolder, responsePrice.amount, true, currency);
            }

          } else if (checkoutMode && vintage.getPriceAvailability() != null && vintage.getPriceAvailability().getMarketPrice() != null && vintage.getPriceAvailability().getMarketPrice().getAmount() > 0 && (PriceAvailabilityHelper.marketPriceTypes.contains(vintage.getPriceAvailability().getMarketPrice().getType()) || PriceAvailabilityType.ppc.equals(vintage.getPriceAvailability().getMarketPrice().getType()))) {
            PriceBadgeHelper.applyAvailability(vintage.getPriceAvailability(), viewHolder.discountBadgeContainer);
            MarketPrice price = vintage.getPriceAvailability().getMarketPrice();

            if (PriceAvailabilityHelper.marketPriceTypes.contains(price.getType())) {
              showPriceView(viewHolder.buyButton, price.getAmount(), vintage.getPriceAvailability().getCurrency());

              if (vintage.getPriceAvailability().getMarketPrice() != null) {
                showStrikePrice(viewHolder.offerOldPrice, vintage.getPriceAvailability().getMarketPrice().getDiscounted_from(), vintage.getPriceAvailability().getCurrency());
              }

            } else if (PriceAvailabilityType.ppc.equals(price.getType())) {
              showPrice(viewHolder, price.getAmount(), true, vintage.getPriceAvailability().getCurrency());
            }

            //If the price availability contains a median price use that
          } else if (vintage.getPriceAvailability() != null && vintage.getPriceAvailability().getMedian() != null && vintage.getPriceAvailability().getMedian().getAmount() > 0f) {

            Float medianPrice = vintage.getPriceAvailability().getMedian().getAmount();

            Currency currencyCode = currency == null ? vintage.getPriceAvailability().getCurrency() : currency;
            showPrice(viewHolder, medianPrice, false, currencyCode);
          }
        } else {
          // This branch covers merchant, median and online views. It shows a buy price from the
          // fetched price, or else from the vintage's embedded market price.
          Float buyNowPrice;
          Float oldPrice;
          Currency priceCurrency;

          if (responsePrice != null) {
            buyNowPrice = responsePrice.amount;
            oldPrice = responsePrice.discounted_from;
            // A fetched price always uses the adapter-level currency.
            priceCurrency = currency;
            PriceBadgeHelper.applyPrice(responsePrice, viewHolder.discountBadgeContainer);
          } else {
            if (checkoutMode && vintage.getPriceAvailability() != null && vintage.getPriceAvailability().getMarketPrice() != null && vintage.getPriceAvailability().getMarketPrice().getAmount() > 0 && (PriceAvailabilityHelper.marketPriceTypes.contains(vintage.getPriceAvailability().getMarketPrice().getType()) || PriceAvailabilityType.ppc.equals(vintage.getPriceAvailability().getMarketPrice().getType()))) {
              PriceBadgeHelper.applyAvailability(vintage.getPriceAvailability(), viewHolder.discountBadgeContainer);
              MarketPrice price = vintage.getPriceAvailability().getMarketPrice();

              if (PriceAvailabilityHelper.marketPriceTypes.contains(price.getType())) {
                showPriceView(viewHolder.buyButton, price.getAmount(), vintage.getPriceAvailability().getCurrency());
              }
            }
            buyNowPrice = null;
            oldPrice = null;
            priceCurrency = null;
          }

          //Fall back to the market price of the vintage
          if (responsePrice == null) {
            // A missing price availability or market price throws inside this try, and that
            // exception is swallowed, which leaves buyNowPrice null so no button is shown.
            try {
              MarketPrice marketPrice = vintage.getPriceAvailability().getMarketPrice();
              buyNowPrice = marketPrice.getAmount();
              oldPrice = marketPrice.getDiscounted_from();
              priceCurrency = vintage.getPriceAvailability().getCurrency();
            } catch (Exception ignored) {
            }
          }

          if (buyNowPrice != null) {
            showPriceView(viewHolder.buyButton, buyNowPrice, priceCurrency);
            // The old price is struck through only in median or online views and only when it
            // exceeds the buy price, so 25 against 20 shows 25 struck.
            if ((showMedianPrices || isOnlineView) && oldPrice != null && oldPrice > 0 && oldPrice > buyNowPrice) {
              showStrikePrice(viewHolder.offerOldPrice, oldPrice, priceCurrency);
            }
          }
        }

        // The review source depends on useLocalReviews; both sources are looked up by vintage id.
        ReviewBackend tempReview;
        if (useLocalReviews) {
          tempReview = ReviewHelper.reviewCache.get(vintage.getId());
        } else {
          tempReview = reviews.get(vintage.getId());
        }

        // Reviews are shown only outside median mode. Line breaks are removed so the note reads as
        // one block next to the rating.
        if (tempReview != null && !showMedianPrices) {
          // Locale.US keeps a period as the decimal mark, unlike the vintage rating above.
          viewHolder.reviewRating.setText(String.format(Locale.US, "%.1f", tempReview.getRating()));
          viewHolder.reviewRating.setVisibility(View.VISIBLE);
          viewHolder.profileImage.setVisibility(View.VISIBLE);
          ReviewViewHelper.setUserNameAndBadge(tempReview, viewHolder.alias, viewHolder.profileImage, null);
          viewHolder.reviewGroup.setVisibility(View.VISIBLE);

          if (tempReview.getNote() != null) {
            String review = tempReview.getNote();
            String regex = "[\n\r]";
            review = review.replaceAll(regex, "");

            viewHolder.review.setText(review);
            UserMentionManager.getInstance().setFormattedText(viewHolder.review, false);

            CharSequence sequence = viewHolder.review.getText();
            SpannableString wordToSpan = new SpannableString(sequence);
            //Indent the review text by the width of the rating
            viewHolder.reviewRating.measure(0, 0);
            float reviewSize = viewHolder.reviewRating.getMeasuredWidth();
            wordToSpan.setSpan(new LeadingMarginSpan.Standard((int) (reviewSize + ViewUtils.dipToPixelNew(activity, 4)), 0), 0, wordToSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHolder.review.setText(wordToSpan);
          }

        } else if (showMedianPrices) {
          CheckoutPrice mCheckoutPrice = null;

          if (checkoutMode) {
            mCheckoutPrice = checkoutPrice;

          } else if (checkoutPrices.containsKey(vintage.getId())) {
            mCheckoutPrice = checkoutPrices.get(vintage.getId());
          }

          //If we have no checkout price try to find the deal in the cache
          if (mCheckoutPrice == null && priceAvailabilities != null && !priceAvailabilities.isEmpty()) {
            PriceAvailabilityResponse.Price discount = priceAvailabilities.get(vintage.getId());
            if (discount != null) {
              DealResponse dealPrice = VintageListAdapter.dealCache.get(discount.id);
              if (dealPrice != null) {
                mCheckoutPrice = dealPrice.price;
              }
            }
          }

          //If we've got an offer show it under the container
          if (mCheckoutPrice != null && mCheckoutPrice.deal != null && mCheckoutPrice.deal.promo_page_information != null) {
            PromoPageInformation info = mCheckoutPrice.deal.promo_page_information;

            if (!android.text.TextUtils.isEmpty(info.offer_title)) {
              viewHolder.review.setText(mCheckoutPrice.deal.promo_page_information.offer_title);

              // Each bind that shows an offer title starts a new thread running CountryLoader with
              // this adapter and holder.
              CountryLoader loader = new CountryLoader(this, viewHolder);
              Thread thread = new Thread(loader);
              thread.start();
            }

          } else if (!badgeIcons.containsKey(vintage.getId()) && !checkoutMode && !loadedIds.contains(vintage.getId())) {
            viewHolder.reviewShimmer.setVisibility(View.VISIBLE);
          }

        } else if (!badgeIcons.containsKey(vintage.getId()) && !pendingIds.contains(vintage.getId())) {
          viewHolder.reviewShimmer.setVisibility(View.VISIBLE);
        }

        //If there is a badge show it in the footer
        if (badgeIcons.containsKey(vintage.getId())) {
          viewHolder.badge.setVisibility(View.VISIBLE);
          // The pair holds a drawable resource as first and a string resource as second; the
          // divider and margin follow the review group's visibility.
          viewHolder.badge.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(activity, badgeIcons.get(vintage.getId()).first.intValue()));

          viewHolder.footerText.setText(badgeIcons.get(vintage.getId()).second.intValue());
          viewHolder.footerText.setVisibility(View.VISIBLE);

          viewHolder.footerGroup.setVisibility(View.VISIBLE);
          viewHolder.reviewMargin.setVisibility(viewHolder.reviewGroup.getVisibility());
          viewHolder.bottomDivider.setVisibility(viewHolder.reviewGroup.getVisibility());
        }
        break;
      }

      case FILTER_HOLDER: {
        if (holder instanceof FilterHeaderViewHolder) {
          FilterHeaderViewHolder filterHolder = (FilterHeaderViewHolder) holder;
          // The search box is hidden on each bind and shown again only for a merchant view.
          filterHolder.searchContainer.setVisibility(View.GONE);

          updateAllTabAlphas();

          //Show the search box for a merchant
          if (merchantId != null) {
            filterHolder.searchContainer.setVisibility(View.VISIBLE);
            // The text watcher is added only once per holder, but the clear-button listener is
            // replaced on every bind.
            if (filterHolder.searchWatcher == null) {
              filterHolder.searchWatcher = new SearchTextWatcher(filterHolder);
              filterHolder.searchText.addTextChangedListener(filterHolder.searchWatcher);
            }
            filterHolder.clearButton.setOnClickListener(new ClearTextClickListener(filterHolder));

            //Load the merchant and update the header
            Merchant merchant = WineDatabaseHelper.getMerchantDao().load(merchantId);
            loadMerchantLogo(merchant);
          }
          // The sort control shows only when the remote flag equals exactly 1.
          filterHolder.sortContainer.setVisibility(RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.sorting_search) == 1L ? View.VISIBLE : View.GONE);
          updateSortLabel();
          filterHolder.sortContainer.setOnClickListener(new SortClickListener(this, filterHolder));
        }
        break;
      }

      case NO_RESULTS_HOLDER:
        // The clear-all button gets a new listener on each bind, which replaces the previous one.
        if (holder instanceof NoResultsViewHolder) {
          ((NoResultsViewHolder) holder).clearAllButton.setOnClickListener(new ClearSelectionListener(this));
        }
        break;

      case SEARCH_HOLDER:
        if (holder instanceof BandOffersManager.SubscribeViewHolder) {
          BandOffersManager manager = offerSubscriber;
          BandOffersManager.SubscribeViewHolder subscribeHolder = (BandOffersManager.SubscribeViewHolder) holder;
          // Listeners are bound once per adapter, so a holder created later for this row is not
          // bound again.
          if (!offerSubscriberBound) {
            offerSubscriberBound = true;
            manager.bindListeners(subscribeHolder.a, subscribeHolder.e, subscribeHolder.b, subscribeHolder.f,
                subscribeHolder.itemView.findViewById(R.id.envelope_front), subscribeHolder.itemView.findViewById(R.id.envelope_back));
          }
        }
        break;

      case WHAT_IN_THE_CASE_HOLDER: {
        if (holder instanceof CaseViewHolder) {
          CaseViewHolder caseHolder = (CaseViewHolder) holder;
          // The banner is rebound on each bind from the adapter's current mixedCase and flags.
          CheckoutUtils.bindMixedCase(caseHolder, activity, mixedCase, mixedCaseSource, null, null, isCompactMode, objectType, isCompactMode);
        }
        break;
      }

      default:
        break;
    }
  }
}
