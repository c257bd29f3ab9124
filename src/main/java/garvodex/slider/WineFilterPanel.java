/*
 * Drives a filter panel made of a selectable wine-type list and a two-thumb price slider, both
 * found by id under a given root view and both optional. Slider thumbs hold steps; CheckoutUtils
 * converts between steps and prices with the PriceRange from CameraPrefKeys, thumb 0 being the
 * minimum and thumb 1 the maximum. bindSearch loads a saved search into the list and slider,
 * slider listeners route drags back through onThumbValueChanged, and the getters read the current
 * choice.
 */
package garvodex.slider;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.garvodex.filter.WineTypeAdapter;
import app.garvodex.filter2.ClickCallback;
import app.wine.filter.CameraPrefKeys;
import app.wine.filter.SelectableWineType;
import app.checkout.util.CheckoutUtils;

import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.restmanager.vivinomodels.PriceRange;
import soltator.web.app.R;

import io.apptik.widget.MultiSlider;

import java.util.ArrayList;

public class WineFilterPanel {
    public View view;
    public PriceRange priceRange;
    public TextView wineTypeLabel;
    public RecyclerView wineTypeList;
    public View wineTypeContainer;
    public WineTypeAdapter wineTypeAdapter;
    public TextView minValueText;
    public TextView maxValueText;
    public MultiSlider priceSlider;
    /**
     * Hold the prices applyPriceRange computed when no slider exists, so getMinPrice and
     * getMaxPrice can still return them.
     */
    public float cachedMinPrice;
    public float cachedMaxPrice;
    /**
     * Called by FilterTouchListener on touch release; separate from listener, which receives price
     * values.
     */
    public ClickCallback filterListener;
    /**
     * Receives unrounded prices, and only when a thumb drag ends.
     */
    public PriceChangeListener listener;

    public interface PriceChangeListener {
        void onMinPriceChanged(float newValue);

        void onMaxPriceChanged(float newValue);
    }

    /**
     * Reads the live thumb when a slider exists, otherwise the cached value, which is 0 if
     * applyPriceRange has not yet run with a priceRange.
     */
    public float getMinPrice(){
        return priceSlider != null
                ? CheckoutUtils.stepsToPrice(priceRange, priceSlider.getThumb(0).getValue())
                : cachedMinPrice;
    }

    public float getMaxPrice(){
        return priceSlider != null
                ? CheckoutUtils.stepsToPrice(priceRange, priceSlider.getThumb(1).getValue())
                : cachedMaxPrice;
    }

    /**
     * Collects selected types in adapter order; needs wineTypeAdapter, which exists only when the
     * list view was found.
     */
    public ArrayList<WineType> getSelectedWineTypes() {
        ArrayList<WineType> selected = new ArrayList<>();
        for (SelectableWineType t : wineTypeAdapter.wineTypes) {
            if (t.selected) {
                selected.add(t.wineType);
            }
        }
        return selected;
    }

    public WineFilterPanel(View view, ClickCallback listener) {
        this.view = view;
        // The listener argument is stored, so onAction can be reached without setting
        // filterListener later.
        this.filterListener = listener;
        this.priceRange = CameraPrefKeys.getPriceRange();
        this.wineTypeLabel = view.findViewById(R.id.text_view_wine_type);
        this.wineTypeList = view.findViewById(R.id.recycler_view_wine_type);
        this.wineTypeContainer = view.findViewById(R.id.wine_explorer_filter_wine_type);
        // Without the list view no adapter is created, so bindSearch skips all wine-type work.
        if (this.wineTypeList != null) {
            this.wineTypeList.setNestedScrollingEnabled(false);
            ArrayList<SelectableWineType> list = new ArrayList<>();
            // One selectable entry per WineType in declaration order, with UNKNOWN left out.
            for (WineType w : WineType.values()) {
                if (!WineType.UNKNOWN.equals(w)) {
                    list.add(new SelectableWineType(w));
                }
            }
            wineTypeAdapter = new WineTypeAdapter(list);
            this.wineTypeList.setAdapter(this.wineTypeAdapter);
        }
        this.minValueText = view.findViewById(R.id.price_range_min_value);
        this.maxValueText = view.findViewById(R.id.price_range_max_value);
        this.priceSlider = view.findViewById(R.id.price_range_seek_bar);
        if (this.priceSlider != null) {
            this.priceSlider.setOnThumbValueChangeListener(new PriceThumbChangeListener(this));
            this.priceSlider.setOnTrackingChangeListener(new PriceTrackingListener(this));
        }
    }

    /**
     * Converts the thumb's step value to a price and shows it rounded to a whole number in the
     * matching label; if updateListener is true and a listener is set, the unrounded price is
     * passed on, so a step mapping to 12.6 shows as 13 while the listener gets 12.6. Nothing
     * happens without a priceRange.
     */
    public final void onThumbValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int progress, boolean updateListener) {
        PriceRange priceRange = this.priceRange;
        if (priceRange != null) {
            float stepsToPrice = CheckoutUtils.stepsToPrice(priceRange, progress);
            double roundedValue;
            // The thumb is compared with thumb 0 and thumb 1 in turn, so a thumb matching neither
            // changes nothing.
            if (multiSlider.getThumb(0).equals(thumb)) {
                this.minValueText.setText(CheckoutUtils.formatPrice((double) Math.round(stepsToPrice), this.priceRange.currency, MainApplication.defaultLocale2, this.priceRange));
                if (updateListener && this.listener != null) {
                    this.listener.onMinPriceChanged(stepsToPrice);
                }
            }
            if (multiSlider.getThumb(1).equals(thumb)) {
                TextView textView = this.maxValueText;
                roundedValue = (double) Math.round(stepsToPrice);
                textView.setText(CheckoutUtils.formatPrice(roundedValue, this.priceRange.currency, MainApplication.defaultLocale2, this.priceRange));
                if (updateListener && this.listener != null) {
                    this.listener.onMaxPriceChanged(stepsToPrice);
                }
            }
        }
    }

    /**
     * The search must be non-null when the adapter exists, since its wine types are read directly;
     * applyPriceRange runs in every case and accepts null.
     */
    public void bindSearch(GarvoDexSearch search, boolean wineTypeTabLayout) {
        ArrayList<WineType> wineTypes;

        if (wineTypeAdapter != null) {
            wineTypes = search.getWine_types();

            // Without saved wine types, red and white are preselected
            for (SelectableWineType t : wineTypeAdapter.wineTypes) {
                // With a saved list each entry is set or cleared by membership, so a saved [RED]
                // leaves only red selected; without one, entries other than red and white keep
                // their current flag.
                if (wineTypes != null) {
                    t.selected = wineTypes.contains(t.wineType);
                } else if (WineType.RED.equals(t.wineType) || WineType.WHITE.equals(t.wineType)) {
                    t.selected = true;
                }
            }

            wineTypeAdapter.notifyDataSetChanged();

            // Label and container are shown first and hidden again below only when
            // wineTypeTabLayout is false.
            if (wineTypeLabel != null) {
                wineTypeLabel.setVisibility(View.VISIBLE);
            }

            if (wineTypeContainer != null) {
                wineTypeContainer.setVisibility(View.VISIBLE);
            }

            if (wineTypeList != null) {
                // Outside the tab layout the adapter is detached and the wine-type section hidden;
                // inside it, an adapter detached by an earlier call is attached again and the root
                // view made visible.
                if (!wineTypeTabLayout) {
                    wineTypeList.setAdapter(null);
                    if (wineTypeLabel != null) {
                        wineTypeLabel.setVisibility(View.GONE);
                    }

                    if (wineTypeContainer != null) {
                        wineTypeContainer.setVisibility(View.GONE);
                    }
                } else if (wineTypeList.getAdapter() == null) {
                    wineTypeList.setAdapter(wineTypeAdapter);
                    this.view.setVisibility(View.VISIBLE);
                }
            }
        }

        this.applyPriceRange(search);
    }

    /**
     * Starts from the range's defaults and replaces each bound the search supplies, so defaults of
     * 10 to 100 with a saved maximum of 50 give 10 to 50. Does nothing without a priceRange.
     */
    public void applyPriceRange(GarvoDexSearch search) {
        if (priceRange != null) {
            float minimum = this.priceRange.defaults.minimum;
            float maximum = this.priceRange.defaults.maximum;

            if (search != null && search.getPrice_range_minimum() != null) {
                minimum = search.getPrice_range_minimum();
            }

            if (search != null && search.getPrice_range_maximum() != null) {
                maximum = search.getPrice_range_maximum();
            }

            if (priceSlider != null) {
                // Slider bounds come from price_range and are set before the thumbs are placed.
                priceSlider.setMin(priceRange.price_range.minimum, true, true);
                priceSlider.setMax(priceRange.price_range.maximum, true, true);

                priceSlider.getThumb(0).setValue(CheckoutUtils.priceToSteps(priceRange, minimum));
                priceSlider.getThumb(1).setValue(CheckoutUtils.priceToSteps(priceRange, maximum));

                // Labels read the prices back from the thumbs, so they show what the slider now
                // holds, rounded to whole units.
                minValueText.setText(CheckoutUtils.formatPrice((double) Math.round(getMinPrice()), priceRange.currency, MainApplication.defaultLocale2, priceRange));
                maxValueText.setText(CheckoutUtils.formatPrice((double) Math.round(getMaxPrice()), priceRange.currency, MainApplication.defaultLocale2, priceRange));
            } else {
                // Kept until a slider exists to hold the values
                this.cachedMinPrice = minimum;
                this.cachedMaxPrice = maximum;
            }
        }
    }
}
