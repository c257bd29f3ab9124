/*
 * Displays the selectable options for one filter type in a RecyclerView and optionally marks each
 * option with a facet count fetched in the background. onAttach takes the host from the Context.
 * onCreateView reads the filter type and base search parameters from the arguments, takes the
 * search model from the host and calls updateList; that either applies the host's filtered items
 * directly or goes through reloadItems, which chooses an item source from offline mode and active
 * selections. loadFacets replaces any running facet task with one that queries results using every
 * other filter, then hands the facet to the host and, in offline mode, to the adapter. Chip taps
 * toggle values in the search model, post SearchChanged on the EventBus and log analytics, while
 * SearchRefreshEvent rebinds rows during the started period.
 */
package com.soltator.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.util.CheckoutUtils;
import app.analytics.Analytics;
import app.explorer.SearchParams;
import app.filter.FilterType;
import app.fragment.listeners.ClearTextClickListener;
import app.fragment.listeners.DismissOnClickListener;
import app.fragment.listeners.FilterOptionClickListener2;
import app.fragment.listeners.FilterSearchTextWatcher;
import app.fragment.listeners.FilterSelectClickListener;
import app.fragment.listeners.FilterTypeRefreshRunnable;
import app.vintage.SearchIntents;

import com.soltator.CoreApplication;
import com.soltator.activities.FilterSelectActivity.FilterItem;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;
import com.soltator.workers.SendSignalWorker;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;


import retrofit2.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
/**
 * Expects the attaching Context to implement FilterHost and the arguments to carry "filter_type"
 * and "explore request model"; reloadItems, loadFacets and the adapter read host, searchModel and
 * recyclerView, so they are meant for use after onCreateView has run.
 */
public class FilterTypeFragment extends Fragment {

	public static final int UNSET_INDEX = 0;

	//Data
	public RecyclerView recyclerView;

	//Services
	public FilterHost host;

	//Async
	public AsyncTask<Void, Void, Facet> facetTask;

	/**
	 * Base request read from the arguments; each facet request passes it unchanged alongside the
	 * per-filter lists.
	 */
	public SearchParams exploreRequest;
	/**
	 * Taken from host.getSearchModel() in onCreateView; toggleFilterValue edits its lists in place
	 * and isSelected reads them, so a selection is visible to anything else holding the same
	 * object.
	 */
	public GarvoDexSearch searchModel;

	/**
	 * Chooses offline behaviour: reloadItems takes every item from the host, facet lookups pass
	 * true, and loadFacets hides the list behind the progress bar until the task ends.
	 */
	public boolean offlineMode;
	/**
	 * Set from CheckoutUtils.isSearchableFilter in onCreateView; it picks the reloadItems path in
	 * updateList and becomes the adapter's showFacetCounts flag.
	 */
	public boolean facetedEnabled;
	public FilterType filterType;
	public ContentLoadingProgressBar loadingBar;


	/**
	 * For the item's filter type, checks whether its value is in the matching search-model list:
	 * TYPE and VINTAGE compare the raw value, COUNTRY compares the country code and the rest
	 * compare ids. A null list, a null filterType, a type not in the switch or any exception such
	 * as a failed cast all give false.
	 */
	public static boolean isSelected(FilterTypeFragment filterTypeFragment, FilterItem item) {
		boolean result = false;
		try {
			if (item.filterType != null) {
				switch (item.filterType) {
					case TYPE:
						result = filterTypeFragment.searchModel.getWine_types() != null && filterTypeFragment.searchModel.getWine_types().contains(item.value);
						break;
					case COUNTRY:
						result = filterTypeFragment.searchModel.getCountry_codes() != null && filterTypeFragment.searchModel.getCountry_codes().contains(((Country) item.value).getCode());
						break;
					case STYLE:
						result = filterTypeFragment.searchModel.getWine_style_ids() != null && filterTypeFragment.searchModel.getWine_style_ids().contains(((WineStyle) item.value).getId());
						break;
					case GRAPE:
						result = filterTypeFragment.searchModel.getGrape_ids() != null && filterTypeFragment.searchModel.getGrape_ids().contains(((Grape) item.value).getId());
						break;
					case PAIRING:
						result = filterTypeFragment.searchModel.getFood_pairing_ids() != null && filterTypeFragment.searchModel.getFood_pairing_ids().contains(((Food) item.value).getId());
						break;
					case VINTAGE:
						result = filterTypeFragment.searchModel.getWine_years() != null && filterTypeFragment.searchModel.getWine_years().contains(item.value);
						break;
					case REGION:
						result = filterTypeFragment.searchModel.getRegion_ids() != null && filterTypeFragment.searchModel.getRegion_ids().contains(((Region) item.value).getId());
						break;
				}
			}
		} catch (Exception ignored) {}
		return result;
	}

	/**
	 * Callbacks that the host activity supplies: item lists, cached facets, ratings, the shared
	 * search model and notifications for scrolling, facet loads and saved filters.
	 */
	public interface FilterHost {

		boolean hasFilterColor();

		String[] getFilterLabels();

		GarvoDexSearch getSearchModel();

		boolean isFilterActive();

		List<FilterItem> getFilteredItems(FilterType filterType);

		List<FilterItem> getAllItems(FilterType filterType);

		List<FilterItem> getItemsWithFacet(FilterType filterType, Facet facet);

		/**
		 * The boolean chooses which cached facet to return; this class passes offlineMode, true in
		 * loadFacets' check, and false in the online branch of reloadItems.
		 */
		Facet getFacet(FilterType filterType, boolean offlineMode);

		Float getRating(FilterType type, FilterItem filterItem);

		void onDataCleared();

		List<FilterItem> searchItems(FilterType filterType, String text);

		boolean isLayoutReady();

		boolean canLoadFacets(FilterTypeFragment filterTypeFragment);

		void onFacetLoaded(Facet facet, FilterType filterType);

		void onScrolled();

		int getVisibleCount();

		void onFilterSaved(FilterType filterType);

	}

	/**
	 * Picks what to show for a searchable type. Example: online, no selection for this type, facet
	 * cached, so the first branch loads getItemsWithFacet with the online facet, shows the list
	 * and refreshes counts. If offline with selections, the first test fails and only loadFacets
	 * runs.
	 */
	public void reloadItems() {
		if (isAdded() && CheckoutUtils.isSearchableFilter(filterType)) {
			// Goes ahead when a facet is cached, unless offline mode is combined with selections
			// for this type; that case waits for a fresh facet instead.
			if (host.getFacet(filterType, offlineMode) != null && (!offlineMode || !hasActiveFilters())) {
				List<FilterItem> filterItems;
				if (offlineMode) {
					filterItems = host.getAllItems(filterType);
				} else if (hasActiveFilters()) {
					filterItems = host.getFilteredItems(filterType);
				} else {
					filterItems = host.getItemsWithFacet(filterType, host.getFacet(filterType, false));
				}
				// Items are applied first so loadFacets can hand the adapter the cached facet
				// before the new request starts.
				applyItems(filterItems);
				loadingBar.hide();
				recyclerView.setVisibility(View.VISIBLE);
				loadFacets();
			} else if (offlineMode) {
				loadFacets();
			} else if (host.isFilterActive()) {
				List<FilterItem> filterItems = host.getFilteredItems(filterType);
				boolean hasActiveFilters = hasActiveFilters();
				applyItems(hasActiveFilters ? filterItems : Collections.<FilterItem>emptyList());
				loadingBar.hide();
				recyclerView.setVisibility(View.VISIBLE);
				if (hasActiveFilters) {
					loadFacets();
				}
			} else {
				recyclerView.setVisibility(View.GONE);
				loadingBar.setVisibility(View.VISIBLE);
				loadingBar.show();
			}
		}
	}

	/**
	 * Non-faceted types take the host's filtered items as they are, while faceted types go through
	 * reloadItems; with a null host the non-faceted path does nothing.
	 */
	public final void updateList() {
		if (!facetedEnabled) {
			if (this.host != null) {
				applyItems(host.getFilteredItems(filterType));
			}
		} else {
			reloadItems();
		}
	}

	/**
	 * Rebinds every row so selection styling follows search-model changes made elsewhere; it is a
	 * no-op before the view or the adapter exists.
	 */
	public void notifyAdapterChanged() {
		if (recyclerView != null && recyclerView.getAdapter() != null) {
			recyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * A running task is cancelled first; AsyncTask does not call onPostExecute for a cancelled
	 * task, so only the latest request updates the adapter.
	 */
	public final void loadFacets() {
		if (facetTask != null) {
			facetTask.cancel(true);
			facetTask = null;
		}
		// Check if filter list is supporting facets and if so check if filter on this filter type can be done
		if (facetedEnabled && CheckoutUtils.isSearchableFilter(filterType) && host.canLoadFacets(this)) {


			if (hasActiveFilters() && host.getFacet(filterType, true) == null) {
				//Do nothing and wait for the facet task to finish
			} else if (recyclerView != null && recyclerView.getAdapter() instanceof FilterTypeFragment.FilterAdapter) {
				((FilterAdapter) recyclerView.getAdapter()).updateFacet(host.getFacet(filterType, offlineMode));
			}

			// Offline mode hides the list until this request ends; onPostExecute reverses it.
			if (offlineMode) {
				loadingBar.setVisibility(View.VISIBLE);
				loadingBar.show();
				recyclerView.setVisibility(View.GONE);
			}

			// doInBackground runs off the main thread and reads the searchModel lists while
			// building the request.
			facetTask = new AsyncTask<Void, Void, Facet>() {

				@Override
				protected Facet doInBackground(Void... voids) {
					Facet tempFacet;
					try {
						SearchParams searchParams = exploreRequest;
						// Every selection is sent except this fragment's own type, which becomes
						// an empty list, or null for the three SPECIAL fields. Counts for this
						// type's options are therefore computed as if none of them were chosen,
						// while other filters still narrow them. For example, on GRAPE with grape
						// ids [3, 7] and one country selected, the request carries the country but
						// no grape ids.
						Response<ExploreResult> response = SearchIntents.fetchExploreResult(0, 1,
							searchParams,
							FilterType.STYLE != filterType ? searchModel.getWine_style_ids() : Collections.<Long>emptyList(),
							FilterType.REGION != filterType ? searchModel.getRegion_ids() : Collections.<Long>emptyList(),
							FilterType.TYPE != filterType ? CheckoutUtils.getWineTypeIds(searchModel) : Collections.<Long>emptyList(),
							FilterType.COUNTRY != filterType ? searchModel.getCountry_codes() : Collections.<String>emptyList(),
							FilterType.GRAPE != filterType ? searchModel.getGrape_ids() : Collections.<Long>emptyList(),
							FilterType.PAIRING != filterType ? searchModel.getFood_pairing_ids() : Collections.<Long>emptyList(),
							FilterType.VINTAGE != filterType ? searchModel.getWine_years() : Collections.<Integer>emptyList(),
							FilterType.SPECIAL != filterType ? searchModel.getWsa() : null,
							FilterType.SPECIAL != filterType ? searchModel.getWsa_year() : null,
							FilterType.SPECIAL != filterType ? searchModel.getNatural() : null,
							null);
						// An unsuccessful response yields null. In offline mode onPostExecute
						// passes that null to updateFacet, getFacetCount returns 0 for every chip,
						// and each chip shows "(0)" at half opacity.
						if (!response.isSuccessful()) {
							return null;
						}
						tempFacet = CheckoutUtils.getFacetForFilter(filterType, response.body().facets);
					} catch (Exception ignored) {
						//Counts stay null if the request fails
						return null;
					}

					// The host receives the facet on the background thread; any exception it
					// throws is swallowed so the facet is still returned.
					try {
						//Save facetList for later
						host.onFacetLoaded(tempFacet, filterType);
					} catch (Exception ignored) {
						//Do not crash
					}
					return tempFacet;
				}

				@Override
				protected void onPostExecute(Facet tempFacet) {
					// onPostExecute runs on the main thread; the isAdded check keeps a detached
					// fragment's views untouched, and in that case facetTask is left as it is.
					if (isAdded()) {
						facetTask = null;
						// Only offline mode pushes the result into the adapter here; online, the
						// adapter keeps the facet it was given before the request.
						if (offlineMode) {
							if (recyclerView != null && recyclerView.getAdapter() instanceof FilterTypeFragment.FilterAdapter) {
								((FilterAdapter) recyclerView.getAdapter()).updateFacet(tempFacet);
							}
							recyclerView.setVisibility(View.VISIBLE);
							loadingBar.hide();
						}
					}
				}
			};
			facetTask.execute();
		}
	}

	/**
	 * True when the search model holds values for this fragment's filter type, as decided by
	 * CheckoutUtils.
	 */
	public boolean hasActiveFilters() {
		return CheckoutUtils.hasSearchFilterValues(filterType, searchModel);
	}

	/**
	 * The first call creates the adapter with the current facet, and later calls diff the new
	 * items into the existing adapter. When the host reports its layout is ready, a
	 * FilterTypeRefreshRunnable is posted to run on the view's queue after this call; exceptions
	 * from posting are ignored.
	 */
	public final void applyItems(List<FilterItem> itemsToApply) {
		if (recyclerView != null) {
			if (recyclerView.getAdapter() instanceof FilterTypeFragment.FilterAdapter) {
				FilterAdapter adapter = (FilterAdapter) recyclerView.getAdapter();
				adapter.updateItems(itemsToApply);
				if (facetedEnabled) {
					adapter.updateFacet(host.getFacet(filterType, offlineMode));
				}
			} else {
				// facetedEnabled is fixed as the adapter's showFacetCounts for that adapter's
				// lifetime.
				recyclerView.setAdapter(new FilterAdapter(itemsToApply, host.getFacet(filterType, offlineMode), facetedEnabled));
				if (host.isLayoutReady()) {
					try {
						recyclerView.post(new FilterTypeRefreshRunnable(this));
					} catch (Exception ignored) {
					}
				}
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// If the Context does not implement FilterHost, host stays null.
		if (context instanceof FilterHost) {
			host = (FilterHost) context;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.filter_layout, container, false);
		recyclerView = view.findViewById(R.id.recycler_view);
		loadingBar = view.findViewById(R.id.loading);

		// Every scroll state change, idle included, is reported to the host.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				host.onScrolled();
			}
		});

		//noinspection ConstantConditions
		Bundle arguments = getArguments();
		// filterType and facetedEnabled must be set before updateList, which branches on both.
		filterType = (FilterType) arguments.get("filter_type");
		facetedEnabled = CheckoutUtils.isSearchableFilter(filterType);
		exploreRequest = (SearchParams) getArguments().getSerializable("explore request model");

		// searchModel must be set before updateList because reloadItems, hasActiveFilters and
		// isSelected read it.
		if (host != null) {
			searchModel = host.getSearchModel();
		}
		//Apply data to adapter
		updateList();

		return view;
	}

	/**
	 * Cancelling here stops a late result from reaching onPostExecute once the fragment is being
	 * destroyed.
	 */
	@Override
	public void onDestroy() {
		if (facetTask != null) {
			facetTask.cancel(true);
			facetTask = null;
		}

		super.onDestroy();
	}

	/**
	 * Registering in onStart and unregistering in onStop pairs the two, so refresh events arrive
	 * only while the fragment is started.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	/**
	 * Delivery on the main thread is required because the handler touches the adapter.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SearchIntents.SearchRefreshEvent event) {
		notifyAdapterChanged();
	}

	/**
	 * When the page stops being visible and its view exists, non-faceted lists are refreshed from
	 * the host; faceted lists are left alone. This runs before the superclass records the hint.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		View view = getView();
		if (!isVisibleToUser && view != null && !facetedEnabled) {
			updateList();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Each row is a FilterItem whose layoutRes doubles as its view type; an empty list is shown as
	 * one placeholder row. As an inner class it reads the fragment's searchModel, filterType, host
	 * and arguments directly.
	 */
	public class FilterAdapter extends RecyclerView.Adapter {

		public final FilterTypeFragment fragment = FilterTypeFragment.this;

		public final boolean showFacetCounts;
		public List<FilterItem> items;
		public Facet facet;

		public FilterAdapter(List<FilterItem> items, Facet facet, boolean showFacetCounts) {
			// Stable ids require getItemId to return a distinct id per row; chips supply their own
			// item ids.
			this.setHasStableIds(true);
			this.items = items;
			this.facet = facet;
			this.showFacetCounts = showFacetCounts;
		}

		/**
		 * Toggling a TYPE value while the host's model has a taste filter first asks for
		 * confirmation. Confirming clears acidity, fizziness, intensity, sweetness and tannin,
		 * then toggles, and cancelling changes nothing. Both paths rebind the tapped row and post
		 * SearchChanged with the updated model.
		 */
		public final void onChipClicked(final int position, final FilterItem item, FilterType filterType) {
			if (FilterType.TYPE.equals(filterType) && SearchIntents.isTasteFilter(host.getSearchModel())) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle(R.string.taste_filter_warning_title);
				builder.setMessage(R.string.taste_filter_warning_message);
				builder.setNegativeButton(android.R.string.cancel, DismissOnClickListener.instance);
				builder.setPositiveButton(R.string.continue_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						GarvoDexSearch searchModel = FilterTypeFragment.this.searchModel;
						searchModel.setAcidity(null);
						searchModel.setFizziness(null);
						searchModel.setIntensity(null);
						searchModel.setSweetness(null);
						searchModel.setTannin(null);
						toggleFilterValue(item);
						notifyItemChanged(position);
						EventBus.getDefault().post(new SearchIntents.SearchChanged(item.filterType, FilterTypeFragment.this.searchModel));
					}
				});
				builder.setCancelable(true);
				builder.show();
			} else {
				toggleFilterValue(item);
				notifyItemChanged(position);
				EventBus.getDefault().post(new SearchIntents.SearchChanged(item.filterType, searchModel));
			}
		}

		@Override
		public int getItemCount() {
			// With no items, one row is still reported so position 0 can show the
			// filter_facet_empty placeholder.
			return items.isEmpty() ? 1 : items.size();
		}

		@Override
		public long getItemId(int position) {
			if (items.isEmpty()) {
				// Fixed id for the single placeholder row.
				return 42666L;
			} else {
				return items.get(position).id;
			}
		}

		@Override
		public int getItemViewType(int position) {
			// The returned layout id is what onCreateViewHolder switches on, so every layoutRes
			// must be one of the six layouts handled there.
			return items.isEmpty() ? R.layout.filter_facet_empty : items.get(position).layoutRes;
		}

		/**
		 * Finds the item's key among facet.ids by string comparison and returns the count at the
		 * same index in facet.results. Example: ids [10, 25] and results [4, 0]; grape id 25 gives
		 * key "25", which matches at index 1 and returns 0. A missing facet, an empty key or a
		 * lookup exception gives 0.
		 */
		public final int getFacetCount(FilterItem item) {
			if (facet != null && facet.ids != null && !facet.ids.isEmpty()) {
				String facetKey = getFacetKey(item);
				if (!TextUtils.isEmpty(facetKey)) {
					for (Long id : facet.ids) {
						if (facetKey.equals(String.valueOf(id))) {
							try {
								// indexOf returns the first index holding an equal id; if results
								// is shorter or null, the exception is swallowed and the loop
								// continues toward the final 0.
								return facet.results.get(facet.ids.indexOf(id));
							} catch (Exception ignored) {
							}
						}
					}
				}
			}
			return 0;
		}

		/**
		 * Builds the facet key from the fragment's filterType rather than the item's: the country
		 * code for COUNTRY, the value as a string for VINTAGE, and the model id for the others.
		 * TYPE, SPECIAL and any other type, a null item or a failed cast give null.
		 */
		public final String getFacetKey(@SuppressWarnings("ConstantConditions") FilterItem item) {
			String facetKey = null;
			try {
				if (item != null && item.value != null) {
					switch (filterType) {
						case COUNTRY:
							Country country = (Country) item.value;
							facetKey = country.getCode();
							break;
						case STYLE:
							WineStyle style = (WineStyle) item.value;
							facetKey = String.valueOf(style.getId());
							break;
						case GRAPE:
							Grape grape = (Grape) item.value;
							facetKey = String.valueOf(grape.getId());
							break;
						case PAIRING:
							Food food = (Food) item.value;
							facetKey = String.valueOf(food.getId());
							break;
						case REGION:
							Region region = (Region) item.value;
							facetKey = String.valueOf(region.getId());
							break;
						case VINTAGE:
							facetKey = String.valueOf(item.value);
							break;
					}
				}
			} catch (Exception ignored) {}
			return facetKey;
		}

		/**
		 * Queues the signal through SendSignalWorker; toggleFilterValue calls it only when a
		 * STYLE, GRAPE or REGION value is added.
		 */
		public final void sendSignal(SignalType.Name name, Object value) {
			SendSignalWorker.enqueueSignal(new SignalInput(name, value));
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			BaseViewHolder viewHolder = null;
			switch (viewType) {
				case R.layout.filter_header_item:
					viewHolder = new HeaderViewHolder(inflater.inflate(viewType, parent, false));
					break;
				case R.layout.filter_chip_item:
					viewHolder = new ChipViewHolder(inflater.inflate(viewType, parent, false));
					break;
				case R.layout.filter_show_all_item:
					viewHolder = new ShowAllViewHolder(inflater.inflate(viewType, parent, false));

					break;
				case R.layout.filter_no_wines_made_the_cut_item:
					viewHolder = new NoMatchViewHolder(inflater.inflate(viewType, parent, false));
					break;
				case R.layout.filter_search_item:
					viewHolder = new SearchViewHolder(inflater.inflate(viewType, parent, false));
					break;
				case R.layout.filter_facet_empty:
					viewHolder = new EmptyFacetViewHolder(inflater.inflate(viewType, parent, false));
					break;
			}
			return viewHolder;
		}

		@SuppressWarnings("ConstantConditions")
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			BaseViewHolder baseViewHolder = (BaseViewHolder) holder;

			if (holder instanceof EmptyFacetViewHolder) {
				EmptyFacetViewHolder emptyViewHolder = (EmptyFacetViewHolder) holder;
				emptyViewHolder.heading.setText(getString(R.string.facet_none_header, getString(SearchIntents.getFilterTitleRes(filterType))));
				emptyViewHolder.subHeading.setText(getString(R.string.facet_none_subheader, getString(SearchIntents.getFilterTitleRes(filterType))));

				emptyViewHolder.showAllButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						updateList();
					}
				});
			} else {
				final FilterItem item = items.get(position);
				// Cleared so a recycled holder does not keep the previous row's listener; only
				// chips and show-all rows set a new one.
				baseViewHolder.itemView.setOnClickListener(null);
				// Icon priority: an explicit drawable, then the white or normal resource pair
				// chosen by selection, then a flag from the country code; otherwise the icon stays
				// hidden.
				if (baseViewHolder.icon != null) {
					baseViewHolder.icon.setVisibility(View.GONE);
					if (item.icon != null) {
						baseViewHolder.icon.setImageDrawable(item.icon);
						baseViewHolder.icon.setVisibility(View.VISIBLE);
					} else if (item.iconRes != null && item.iconResWhite != null) {
						baseViewHolder.icon.setImageResource(isSelected(FilterTypeFragment.this, item) ? item.iconResWhite : item.iconRes);
						baseViewHolder.icon.setVisibility(View.VISIBLE);
					} else if (item.countryCode != null) {
						baseViewHolder.icon.setImageDrawable(ViewUtils.getCountryFlagDrawable(baseViewHolder.itemView.getContext(), item.countryCode));
						baseViewHolder.icon.setVisibility(View.VISIBLE);
					}
				}

				// filterType is reread from the arguments here and shadows the fragment field for
				// the rest of this bind.
				final FilterType filterType = (FilterType) getArguments().get("filter_type");
				if (holder instanceof SearchViewHolder) {
					final SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
					searchViewHolder.editText.setHint(item.label);
					// The watcher from an earlier bind is removed before the new one is added.
					if (searchViewHolder.textWatcher != null) {
						searchViewHolder.editText.removeTextChangedListener(searchViewHolder.textWatcher);
					}
					searchViewHolder.textWatcher = new FilterSearchTextWatcher(this, searchViewHolder, item);
					searchViewHolder.editText.addTextChangedListener(searchViewHolder.textWatcher);

					// The clear button reflects only the text present at bind time.
					if (TextUtils.isEmpty(searchViewHolder.editText.getText())) {
						searchViewHolder.clearButton.setVisibility(View.GONE);
					} else {
						searchViewHolder.clearButton.setVisibility(View.VISIBLE);
					}

					searchViewHolder.clearButton.setOnClickListener(new ClearTextClickListener(searchViewHolder));

				} else if (holder instanceof HeaderViewHolder) {
					HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
					headerViewHolder.title.setText(item.label);
				} else if (holder instanceof ChipViewHolder) {
					ChipViewHolder chipHolder = (ChipViewHolder) holder;

					// With filter colouring, the label is styled from the host's filter labels and
					// the item's selection state.
					if (host.hasFilterColor()) {
						SpannableStringBuilder title = com.soltator.views.TextUtils.addFilterColor(item.label, host.getFilterLabels(), isSelected(FilterTypeFragment.this, item));
						chipHolder.title.setText(title);
					} else {
						chipHolder.title.setText(item.label);
					}

					// A rating from the host shows the rating container with one decimal,
					// formatted in the default locale, and loads the avatar URL stored under
					// "pref_key_logo" into the profile picture.
					Float ratingFloat = host.getRating(item.filterType, item);
					if (ratingFloat != null) {
						chipHolder.ratingContainer.setVisibility(View.VISIBLE);
						chipHolder.ratingText.setText(String.format("%.1f", ratingFloat));
						String avatar = CoreApplication.instance.getWineListPreferences().getString("pref_key_logo", null);
						RequestCreator requestCreator = Picasso.get().load(avatar);
						requestCreator.fit();
						requestCreator.centerCrop();
						requestCreator.placeholder(PicassoHelper.getUserPlaceholderImage(R.drawable.ic_you_16dp));
						Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
						requestCreator.transform(profileImageTransformation);
						requestCreator.into(chipHolder.profilePic, null);
					} else {
						chipHolder.ratingContainer.setVisibility(View.GONE);
					}

					// Both branches set all four styles so a recycled chip carries none of its
					// previous state.
					if (isSelected(FilterTypeFragment.this, item)) {
						chipHolder.container.setBackgroundResource(R.drawable.filter_chip_selected_background);
						chipHolder.title.setTextColor(chipHolder.itemView.getContext().getColor(R.color.white));
						chipHolder.ratingContainer.setBackgroundResource(R.drawable.chip_user_rating_average_background_selected);
						chipHolder.ratingText.setTextColor(chipHolder.itemView.getContext().getColor(R.color.white_text));
					} else {
						chipHolder.container.setBackgroundResource(R.drawable.filter_chip_background);
						chipHolder.title.setTextColor(chipHolder.itemView.getContext().getColor(R.color.grey_text));
						chipHolder.ratingContainer.setBackgroundResource(R.drawable.chip_user_rating_average_background);
						chipHolder.ratingText.setTextColor(chipHolder.itemView.getContext().getColor(R.color.grey_text));
					}

					// Opacity is reset before the zero-count check; for example, a count of 0 dims
					// the chip to 0.5 and shows "(0)".
					chipHolder.container.setAlpha(1);
					chipHolder.facetText.setVisibility(showFacetCounts ? View.VISIBLE : View.GONE);
					if (showFacetCounts) {
						int count = getFacetCount(item);
						if (count == 0) {
							chipHolder.container.setAlpha(0.5f);
						}
						chipHolder.facetText.setText("(" + count + ")");
						chipHolder.facetText.setTextColor(chipHolder.itemView.getContext().getColor(isSelected(FilterTypeFragment.this, item) ? R.color.ruby_light : R.color.light_text));
					}
					// The click listener receives the adapter, item, bound position and the filter
					// type read above.
					baseViewHolder.itemView.setOnClickListener(new FilterOptionClickListener2(this, item, position, filterType));
				} else if (holder instanceof ShowAllViewHolder) {
					baseViewHolder.itemView.setOnClickListener(new FilterSelectClickListener(this, position, item));
				} else if (holder instanceof NoMatchViewHolder) {
					final NoMatchViewHolder noMatchViewHolder = (NoMatchViewHolder) holder;

					// The span assumes the formatted string ends with the label followed by one
					// more character. Example: a string of length L ending in "Merlot." with a
					// 6-character label covers L-7 to L-1, which is "Merlot". Any exception, such
					// as a font lookup failure, leaves the text unstyled.
					SpannableStringBuilder sb = new SpannableStringBuilder(noMatchViewHolder.itemView.getContext()
						.getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x,
							item.label));
					try {
						// Apply the custom typeface to the matched label
						sb.setSpan(new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), R.font.graphik_medium)),
							sb.length() - item.label.length() - 1, sb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} catch (Exception ignored) {}

					// The heading embeds the filter's title in lower case.
					noMatchViewHolder.heading.setText(getString(R.string.no_x_made_the_cut, getString(SearchIntents.getFilterTitleRes(filterType)).toLowerCase()));
					noMatchViewHolder.subHeading.setText(sb);
				}
			}
		}

		/**
		 * Replaces the facet and rebinds every row, so each chip's count, colour and opacity is
		 * redrawn.
		 */
		public void updateFacet(Facet newFacet) {
			DiffUtil.calculateDiff(new FacetDiffCallback(items, facet, newFacet), true);
			this.facet = newFacet;
			notifyDataSetChanged();
		}

		/**
		 * Items are swapped before dispatching the diff because the resulting insert and change
		 * notifications bind from the new list.
		 */
		public void updateItems(List<FilterItem> newItems) {
			DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(items, newItems), true);
			this.items = newItems;
			result.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
		}

		/**
		 * Adds the value if absent and removes it if present, creating the list on first use.
		 * Example: grape ids [3] with 5 toggled becomes [3, 5] and sends a lookup signal, then 3
		 * toggled becomes [5]. Analytics are logged afterwards, and the host is told the filter
		 * was saved.
		 */
		public final void toggleFilterValue(FilterItem item) {
			if (item.filterType != null) {
				switch (item.filterType) {
					case TYPE:
						WineType wineType = (WineType) item.value;
						if (searchModel.getWine_types() == null) {
							searchModel.setWine_types(new ArrayList<WineType>());
						}
						if (searchModel.getWine_types().contains(wineType)) {
							// remove receives an object rather than an int index, so it removes
							// the matching value.
							searchModel.getWine_types().remove(wineType);
						} else {
							searchModel.getWine_types().add(wineType);
						}
						break;
					case COUNTRY:
						String countryCode = ((Country) item.value).getCode();
						if (searchModel.getCountry_codes() == null) {
							searchModel.setCountry_codes(new ArrayList<String>());
						}
						if (searchModel.getCountry_codes().contains(countryCode)) {
							searchModel.getCountry_codes().remove(countryCode);
						} else {
							searchModel.getCountry_codes().add(countryCode);
						}
						break;
					case STYLE:
						Long styleId = ((WineStyle) item.value).getId();
						if (searchModel.getWine_style_ids() == null) {
							searchModel.setWine_style_ids(new ArrayList<Long>());
						}
						if (searchModel.getWine_style_ids().contains(styleId)) {
							searchModel.getWine_style_ids().remove(styleId);
						} else {
							searchModel.getWine_style_ids().add(styleId);
							sendSignal(SignalType.Name.UWP_STYLE_LOOKUP, styleId);
						}
						break;
					case GRAPE:
						Long grapeId = ((Grape) item.value).getId();
						if (searchModel.getGrape_ids() == null) {
							searchModel.setGrape_ids(new ArrayList<Long>());
						}
						if (searchModel.getGrape_ids().contains(grapeId)) {
							searchModel.getGrape_ids().remove(grapeId);
						} else {
							searchModel.getGrape_ids().add(grapeId);
							sendSignal(SignalType.Name.UWP_GRAPE_LOOKUP, grapeId);
						}
						break;
					case PAIRING:
						Long foodId = ((Food) item.value).getId();
						if (searchModel.getFood_pairing_ids() == null) {
							searchModel.setFood_pairing_ids(new ArrayList<Long>());
						}
						if (searchModel.getFood_pairing_ids().contains(foodId)) {
							searchModel.getFood_pairing_ids().remove(foodId);
						} else {
							searchModel.getFood_pairing_ids().add(foodId);
						}
						break;
					case VINTAGE:
						Integer vintage = (Integer) item.value;
						if (searchModel.getWine_years() == null) {
							searchModel.setWine_years(new ArrayList<Integer>());
						}
						if (searchModel.getWine_years().contains(vintage)) {
							// vintage is an Integer, so this resolves to remove(Object) and
							// deletes the year value, not the element at that index.
							searchModel.getWine_years().remove(vintage);
						} else {
							searchModel.getWine_years().add(vintage);
						}
						break;
					case REGION:
						Long regionId = ((Region) item.value).getId();
						if (searchModel.getRegion_ids() == null) {
							searchModel.setRegion_ids(new ArrayList<Long>());
						}
						if (searchModel.getRegion_ids().contains(regionId)) {
							searchModel.getRegion_ids().remove(regionId);
						} else {
							searchModel.getRegion_ids().add(regionId);
							sendSignal(SignalType.Name.UWP_REGION_LOOKUP, regionId);
						}
						break;
				}
			}
			// Payload alternates keys and values; isSelected runs after the toggle, so "Select"
			// means the value was just added.
			List<Object> params = new ArrayList<>();
			params.add("Event type");
			params.add(isSelected(FilterTypeFragment.this, item) ? "Select" : "Unselect");
			params.add("Filter");
			params.add(item.filterType.name());
			params.add("Value");
			params.add(item.label);
			if (showFacetCounts) {
				params.add("Faceted result");
				params.add(getFacetCount(item));
			}
			// Every entry is a String or an autoboxed Integer, so the copy into a Serializable
			// array succeeds.
			Serializable[] serializables = params.toArray(new Serializable[0]);
			CoreApplication.instance.logEventWithPayload(Analytics.Event.FULL_FILTERS_LIST_BUTTON_FILTER_VALUE, serializables);
			host.onFilterSaved(filterType);
		}

		/**
		 * Compares each position of the current list with itself, treating a row as unchanged when
		 * its facet count is the same under the old and new facet.
		 */
		public class FacetDiffCallback extends DiffUtil.Callback {

			public final List<FilterItem> oldItems;
			public final Facet oldFacet;
			public final Facet newFacet;

			public FacetDiffCallback(List<FilterItem> oldItems, Facet oldFacet, Facet newFacet) {
				this.oldItems = oldItems;
				this.oldFacet = oldFacet;
				this.newFacet = newFacet;
			}

			@Override
			public int getOldListSize() {
				return oldItems.size();
			}

			@Override
			public int getNewListSize() {
				return oldItems.size();
			}

			@Override
			public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
				return oldItemPosition == newItemPosition;
			}

			@Override
			public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
				FilterItem oldItem = oldItems.get(oldItemPosition);
				int oldFacetCount = countFacetResults(oldItem, oldFacet);
				int newFacetCount = countFacetResults(oldItem, newFacet);
				return oldFacetCount == newFacetCount;
			}

			/**
			 * Same lookup as getFacetCount, but against the facet passed in rather than the
			 * adapter's field.
			 */
			public final int countFacetResults(FilterItem item, Facet facet) {
				if (facet != null && facet.ids != null && !facet.ids.isEmpty()) {
					String facetKey = getFacetKey(item);
					if (!TextUtils.isEmpty(facetKey)) {
						for (Long id : facet.ids) {
							if (facetKey.equals(String.valueOf(id))) {
								try {
									return facet.results.get(facet.ids.indexOf(id));
								} catch (Exception ignored) {
								}
							}
						}
					}
				}
				return 0;
			}
		}

		/**
		 * Rows match by layout and model key; contents always compare equal, so matched rows are
		 * not rebound by the diff, and selection changes are redrawn through notifyItemChanged or
		 * notifyDataSetChanged.
		 */
		public class ItemDiffCallback extends DiffUtil.Callback {

			public final List<FilterItem> oldItems;
			public final List<FilterItem> newItems;

			public ItemDiffCallback(List<FilterItem> oldItems, List<FilterItem> newItems) {
				this.oldItems = oldItems;
				this.newItems = newItems;
			}

			@Override
			public int getOldListSize() {
				return oldItems.size();
			}

			@Override
			public int getNewListSize() {
				return newItems.size();
			}

			@Override
			public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
				try {
					FilterItem oldItem = oldItems.get(oldItemPosition);
					FilterItem newItem = newItems.get(newItemPosition);
					// Chips match by id or country code; TYPE uses reference equality and VINTAGE
					// uses equals. Headers, no-match rows, mixed layouts, types not in the switch
					// and any exception return false, so those rows are removed and reinserted.
					if (R.layout.filter_chip_item == oldItem.layoutRes && R.layout.filter_chip_item == newItem.layoutRes) {
						//Validate is actual the same model object
						switch (filterType) {
							case PAIRING:
								Food oldFood = (Food) oldItem.value;
								Food newFood = (Food) newItem.value;
								return oldFood.getId().equals(newFood.getId());
							case COUNTRY:
								Country oldCountry = (Country) oldItem.value;
								Country newCountry = (Country) newItem.value;
								return oldCountry.getCode().equals(newCountry.getCode());
							case STYLE:
								WineStyle oldStyle = (WineStyle) oldItem.value;
								WineStyle newStyle = (WineStyle) newItem.value;
								return oldStyle.getId().equals(newStyle.getId());
							case GRAPE:
								Grape oldGrape = (Grape) oldItem.value;
								Grape newGrape = (Grape) newItem.value;
								return oldGrape.getId().equals(newGrape.getId());
							case TYPE:
								return oldItem.value == newItem.value;
							case VINTAGE:
								return oldItem.value.equals(newItem.value);
							case REGION:
								Region oldRegion = (Region) oldItem.value;
								Region newRegion = (Region) newItem.value;
								return oldRegion.getId().equals(newRegion.getId());
						}
					} else if (R.layout.filter_show_all_item == oldItem.layoutRes && R.layout.filter_show_all_item == newItem.layoutRes) {
						return true;
					} else if (R.layout.filter_search_item == oldItem.layoutRes && R.layout.filter_search_item == newItem.layoutRes) {
						return true;
					}
				} catch (Exception ignored) {}
				return false;
			}

			@Override
			public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
				return true;
			}
		}

		/**
		 * Looks up the icon and title by shared ids; a layout without them leaves the field null,
		 * which is why binding checks icon before use.
		 */
		public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

			public final TextView title;
			public final ImageView icon;

			public BaseViewHolder(View itemView) {
				super(itemView);
				icon = itemView.findViewById(R.id.image_view_left);
				title = itemView.findViewById(R.id.title);
			}
		}

		public class NoMatchViewHolder extends BaseViewHolder {

			public final TextView heading;
			public final TextView subHeading;

			public NoMatchViewHolder(View itemView) {
				super(itemView);
				heading = itemView.findViewById(R.id.heading);
				subHeading = itemView.findViewById(R.id.sub_heading);
			}
		}

		public class HeaderViewHolder extends BaseViewHolder {

			public HeaderViewHolder(View itemView) {
				super(itemView);
			}
		}

		public class ChipViewHolder extends BaseViewHolder {

			public final View ratingContainer;
			public final ImageView profilePic;
			public final TextView ratingText;
			public final TextView facetText;
			public final View container;

			public ChipViewHolder(View itemView) {
				super(itemView);
				container = itemView.findViewById(R.id.container);
				ratingContainer = itemView.findViewById(R.id.rating_container);
				profilePic = itemView.findViewById(R.id.profile_pic);
				ratingText = itemView.findViewById(R.id.rating);
				facetText = itemView.findViewById(R.id.facet);
			}
		}

		public class ShowAllViewHolder extends BaseViewHolder {

			public ShowAllViewHolder(View itemView) {
				super(itemView);
			}
		}

		public class SearchViewHolder extends BaseViewHolder {

			public final EditText editText;

			public final View clearButton;

			/**
			 * Kept so the next bind can detach it before attaching a fresh watcher for the new
			 * item.
			 */
			public FilterSearchTextWatcher textWatcher;

			public SearchViewHolder(View itemView) {
				super(itemView);
				editText = itemView.findViewById(R.id.edit_text);
				clearButton = itemView.findViewById(R.id.clear);
			}
		}

		/**
		 * Its show-all button calls updateList, which reloads the list from the host.
		 */
		public class EmptyFacetViewHolder extends BaseViewHolder {

			public final TextView showAllButton;
			public final TextView heading;
			public final TextView subHeading;

			public EmptyFacetViewHolder(View view) {
				super(view);
				heading = view.findViewById(R.id.heading);
				subHeading = view.findViewById(R.id.sub_heading);
				showAllButton = view.findViewById(R.id.facet_show);
			}
		}
	}
}
