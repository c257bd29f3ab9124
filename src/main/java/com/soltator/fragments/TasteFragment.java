/*
 * Taste filter tab. When the search has exactly one wine type, it requests the taste-structure
 * distribution for the current filters and merchant, then shows a slider graph for each structure
 * dimension that applies to that type. When zero or several types are selected, an explanatory
 * message and a go-to-types button replace the list. Result counts arrive through IntHolder events
 * or after a successful load, formatted with the API locale and the type's name.
 * suppressNextUpdate lets notifyAdapterChanged skip exactly one such count update.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.models.PairF;
import com.soltator.restmanager.jsonModels.DistributionStructure;
import com.soltator.views.StructureGraphMultiSlider;

import app.util.AppUtils;
import app.api.ApiClient;
import app.fragment.listeners.TasteSliderListener;
import app.jobs.events.IntHolder;
import app.core.ThrottledClickListener;
import app.filter.FilterType;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;


import soltator.web.app.R;


import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
import org.greenrobot.eventbus.Subscribe;
public class TasteFragment extends FilterTypeFragment {

    public static final String TAG = TasteFragment.class.getSimpleName();

    public TextView emptyMessage;
    public RecyclerView dimensionList;
    public TextView goToTypesButton;

    public DimensionAdapter adapter;

    public TextView resultCountView;

    public ContentLoadingProgressBar loadingBar2;
    /**
     * Set by notifyAdapterChanged and cleared by the next showResultCount call that gets past its
     * view and context checks, which then draws nothing.
     */
    public boolean suppressNextUpdate;

    @Override
    public void notifyAdapterChanged() {

        suppressNextUpdate = true;
        updateEmptyState();
    }

    public final void loadDistribution() {

        List<WineType> wineTypes = host.getSearchModel().getWine_types();
        // The distribution is per wine type, so zero or several types skip the request;
        // updateEmptyState explains those cases instead.
        if (wineTypes == null || wineTypes.size() != 1) { //needs exactly one wine type
            return;
        }

        loadingBar2.post(loadingBar2::show);
        GarvoDexSearch search = host.getSearchModel();

        ArrayList<Integer> wineTypesNumbers = new ArrayList<>();
        for (WineType wineType : search.getWine_types()) {
            AppUtils.addWineTypeNumber(wineType, wineTypesNumbers);
        }

        // A missing "merchant_id" reads as 0, so no merchant filter is sent; 42 would send a
        // single-element list of 42.
        long id = getArguments().getLong("merchant_id");

        // Arguments are positional; the nulls leave those filters out of the request.
        ApiClient.getInstance().getApi().getDistributionStructure(
                id > 0 ? Collections.singletonList(id)  : null,
                search.getWine_style_ids(),
                wineTypesNumbers,
                search.getCountry_codes(),
                search.getGrape_ids(),
                search.getFood_pairing_ids(),
                search.getRegion_ids(),
                null,
                null,
                search.getWine_years(),
                search.getPrice_range_minimum(),
                search.getPrice_range_maximum(),
                null,
                null,
                search.getCurrency(),
                null
        ).enqueue(new Callback<DistributionStructure>() {
                      @Override
                      public void onFailure(Call<DistributionStructure> call, Throwable t) {

                          loadingBar2.post(loadingBar2::hide);
                          // On failure the message shows only if no data remains from an earlier
                          // load.
                          emptyMessage.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                      }

                      @Override
                      public void onResponse(Call<DistributionStructure> call, Response<DistributionStructure> response) {

                          loadingBar2.post(loadingBar2::hide);
                          if (response.isSuccessful()) {
                              dimensionList.setVisibility(View.VISIBLE);

                              DistributionStructure body = response.body();
                              // Replaces the adapter's items with the dimensions that fit the
                              // selected type; see setData.
                              adapter.setData(body.structure);

                              if (adapter.getItemCount() == 0) {
                                  emptyMessage.setVisibility(View.VISIBLE);
                              } else {
                                  emptyMessage.setVisibility(View.GONE);
                                  // The count is shown only when at least one dimension is listed.
                                  showResultCount(host.getVisibleCount());
                              }
                          }
                      }
                  }
                );
    }

    public final void showResultCount(int count) {

        // Returns before reading suppressNextUpdate, so an early exit here leaves the flag set for
        // a later call.
        if (resultCountView == null || getContext() == null) {
            return;
        }
        if (suppressNextUpdate) {
            suppressNextUpdate = false;
            return;
        }
        List<WineType> wineTypes = host.getSearchModel().getWine_types();
        if (wineTypes == null || wineTypes.isEmpty()) {
            return;
        }
        resultCountView.setVisibility(View.VISIBLE);

        // Uses the first selected wine type; with no type selected no count is shown.
        WineType wineType = wineTypes.get(0);

        String wineTypeString;
        // Maps by the enum's declared position, so reordering WineType changes the label;
        // positions 6 and up show the unknown label.
        switch (wineType.ordinal()) {
            case 0:
                wineTypeString = getString(R.string.localized_red);
                break;
            case 1:
                wineTypeString = getString(R.string.localized_white);
                break;
            case 2:
                wineTypeString = getString(R.string.localized_sparkling);
                break;
            case 3:
                wineTypeString = getString(R.string.localized_rose);
                break;
            case 4:
                wineTypeString = getString(R.string.localized_dessert);
                break;
            case 5:
                wineTypeString = getString(R.string.localized_fortified);
                break;
            default:
                wineTypeString = getString(R.string.localized_unknown);
        }

        // The count is grouped by the API locale, for example 12345 becomes "12,345" in English,
        // and combined with the type label in result_count.
        resultCountView.setText(getString(R.string.result_count, NumberFormat.getNumberInstance(ApiClient.getLocale()).format(count), wineTypeString));
    }

    /**
     * Chooses among three states by number of wine types: none, several, or exactly one (which
     * also covers a missing host).
     */
    public final void updateEmptyState() {

        resultCountView.setVisibility(View.GONE);

        List wineTypes = (host != null) ? host.getSearchModel().getWine_types() : null;

        // A null type list is not treated as empty and falls through to the last branch.
        if (wineTypes != null && wineTypes.isEmpty()) { //no wine types
            emptyMessage.setVisibility(View.VISIBLE);
            emptyMessage.setText(R.string.taste_is_subjective);
            goToTypesButton.setVisibility(View.VISIBLE);
            dimensionList.setVisibility(View.GONE);
        } else if (wineTypes != null && wineTypes.size() > 1) { //more than one wine type
            emptyMessage.setVisibility(View.VISIBLE);
            emptyMessage.setText(R.string.you_can_only_refine_your_specific_taste);
            goToTypesButton.setVisibility(View.VISIBLE);
            dimensionList.setVisibility(View.GONE);
        } else { //one wine type or no search model
            // Visibility of the message is left unchanged here; the load callbacks set it from the
            // item count.
            emptyMessage.setText(R.string.try_changing_the_filters);
            goToTypesButton.setVisibility(View.GONE);
            dimensionList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_taste, container, false);

        dimensionList = (RecyclerView) view.findViewById(R.id.taste_dimensions);

        loadingBar2 = (ContentLoadingProgressBar) view.findViewById(R.id.loading);
        emptyMessage = (TextView) view.findViewById(R.id.message);
        goToTypesButton = (TextView) view.findViewById(R.id.go_to_types);
        resultCountView = (TextView) view.findViewById(R.id.result_count);

        filterType = FilterType.TASTE;
        // updateEmptyState can run before the adapter exists because it only changes the other
        // views.
        updateEmptyState();

        if (host != null) {
            // Also returns early inside unless exactly one wine type is selected.
            loadDistribution();
        }

        goToTypesButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                host.onDataCleared();
            }
        });
        // The response callbacks read adapter, so it must be set before they run; Retrofit
        // delivers them asynchronously, after this method returns.
        adapter = new DimensionAdapter();
        dimensionList.setAdapter(adapter);

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder intHolder) {
        showResultCount(intHolder.value);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only once the view exists, since the views are null before onCreateView.
        if (isVisibleToUser && dimensionList != null) {

            updateEmptyState();
            loadDistribution();
        }
    }

    /**
     * Lists one graph row per structure dimension, built from the latest distribution response and
     * the host's search model.
     */
    public class DimensionAdapter extends RecyclerView.Adapter {

        public List<DimensionData> items = new ArrayList<>();

        public void setData(DistributionStructure.Structure structure) {

            // Clearing first means each response replaces the list instead of adding to it.
            items.clear();

            List<WineType> wineTypes = host.getSearchModel().getWine_types();

            // Intensity and acidity always appear; tannin needs RED, sweetness RED or WHITE, and
            // fizziness SPARKLING. RED gives four rows, and SPARKLING gives intensity, acidity and
            // fizziness.
            items.add(new DimensionData(StructureDimension.INTENSITY, structure.intensity));
            if (!Collections.disjoint(wineTypes, Collections.singletonList(WineType.RED))) {
                items.add(new DimensionData(StructureDimension.TANNIN, structure.tannin));
            }
            if (!Collections.disjoint(wineTypes, Arrays.asList(WineType.RED, WineType.WHITE))) {
                items.add(new DimensionData(StructureDimension.SWEETNESS, structure.sweetness));
            }
            items.add(new DimensionData(StructureDimension.ACIDITY, structure.acidity));
            if (!Collections.disjoint(wineTypes, Collections.singletonList(WineType.SPARKLING))) {
                items.add(new DimensionData(StructureDimension.FIZZINESS, structure.fizziness));
            }

            this.notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DimensionViewHolder(AppUtils.inflateLayout(parent, R.layout.item_taste_distribution, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            DimensionViewHolder dimensionViewHolder = (DimensionViewHolder) holder;
            DimensionData dimensionData = items.get(position);

            dimensionViewHolder.graph.setGraphData(dimensionData.distribution);

            dimensionViewHolder.legendStart.setText(dimensionData.dimension.getStringResourceId1());
            dimensionViewHolder.legendEnd.setText(dimensionData.dimension.getStringResourceId2());

            GarvoDexSearch searchModel = host.getSearchModel();

            PairF value = null;
            // The case labels assume the dimension order intensity, tannin, sweetness, acidity,
            // fizziness; an unmatched dimension or an unset range falls back to the default below.
            switch (dimensionData.dimension.ordinal()) {
                case 0:
                    value = searchModel.getIntensity();
                    break;
                case 1:
                    value = searchModel.getTannin();
                    break;
                case 3:
                    value = searchModel.getAcidity();
                    break;
                case 4:
                    value = searchModel.getFizziness();
                    break;
                case 2:
                    value = searchModel.getSweetness();
                    break;
            }
            if (value == null) {
                // With no range stored, the sliders cover the full 1 to 5 scale.
                value = PairF.create(1.0f, 5.0f);
            }

            // Detaching first keeps a listener left from an earlier binding of this recycled
            // holder from receiving the thumb moves below.
            dimensionViewHolder.graph.setOnTrackingChangeListener(null);
            // Stored range values are converted to slider positions before they are set on the two
            // thumbs.
            dimensionViewHolder.graph.getThumb(0).setValue(StructureGraphMultiSlider.inverseNormalizeValue(value.first));
            dimensionViewHolder.graph.getThumb(1).setValue(StructureGraphMultiSlider.inverseNormalizeValue(value.second));
            dimensionViewHolder.graph.setOnTrackingChangeListener(new TasteSliderListener(this, dimensionData, searchModel));
        }
    }

    /**
     * Holds one row's two legend labels and its graph slider, looked up once per created view.
     */
    public static class DimensionViewHolder extends RecyclerView.ViewHolder {

        public final TextView legendStart, legendEnd;
        public final StructureGraphMultiSlider graph;

        public DimensionViewHolder(View itemView) {
            super(itemView);

            legendStart = (TextView) itemView.findViewById(R.id.legend1);
            legendEnd = (TextView) itemView.findViewById(R.id.legend2);
            graph = (StructureGraphMultiSlider) itemView.findViewById(R.id.structure_graph);
        }
    }

    /**
     * Pairs a structure dimension with the distribution map its graph draws.
     */
    public static class DimensionData {

        public final StructureDimension dimension;
        public Map<Float, Integer> distribution;

        public DimensionData(StructureDimension dimension, Map<Float, Integer> distribution) {
            this.dimension = dimension;
            this.distribution = distribution;
        }
    }
}
