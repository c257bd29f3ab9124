/*
 * Drives a multi-step wine guide band: the user picks a color, then two taste characteristics,
 * then a price range, after which the band asks the explore API for matching wines. handleError
 * decides from the stored country and state whether the band can show at all. It passes the saved
 * MarketGuideSelections, read back from JSON in shared preferences, to the BandCallback.
 * bindViewHolder picks the ViewFlipper section from how far those selections are filled, and each
 * nested option adapter logs its step once through shownSteps. resetSelections clears the choices,
 * saves them and refreshes back to the color step.
 */
package app.market.band2;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.callbacks.BandCallback;
import app.market.band.BandAdapter;
import app.bands.MarketBandType;
import app.checkout.util.CheckoutUtils;
import app.sections.BandContext;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Color;
import com.soltator.databasemanager.othermodels.Country;
import com.soltator.databasemanager.othermodels.MarketGuideSelections;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.TasteCharacteristic;
import soltator.web.app.R;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MarketGuideAdapter extends BandAdapter {

    public final FragmentActivity activity;

    /**
     * Step numbers already logged by trackStepShown; handleError and resetSelections clear it so
     * the steps are logged again on the next pass.
     */
    public Set<Integer> shownSteps = new HashSet<>();
    /**
     * country, state and currency are set by handleError. country supplies the price ranges and
     * wine counts, currency formats prices, and state goes into the explore request.
     */
    public Country country;
    public String state;
    public Currency currency;

    /**
     * Fixed wine id lists keyed by a pair of taste characteristics, one map per color. They are
     * static, so they are built on the first bind that reaches the final step and are then shared
     * by every instance.
     */
    public static Map<androidx.core.util.Pair<TasteCharacteristic, TasteCharacteristic>, List<Long>> whiteWineIdsByPair;
    public static Map<androidx.core.util.Pair<TasteCharacteristic, TasteCharacteristic>, List<Long>> redWineIdsByPair;

    public MarketGuideAdapter(BandContext bandContext, FragmentActivity activity) {
        super(bandContext);
        this.activity = activity;
    }

    @Override public String getBandTitle() {
        return "Guide";
    }

    @Override public MarketBandType getBandType() {
        return MarketBandType.MARKET_GUIDE;
    }

    /**
     * Returns the saved selections, or a new empty MarketGuideSelections when the key is absent,
     * holds null, or reading or parsing throws. In the throwing case the stored value is also
     * removed, so the next load starts from defaults.
     */
    public final MarketGuideSelections loadSelections() {
        try {
            SharedPreferences sharedPreferences = CoreApplication.instance.getWineListPreferences();
            if (sharedPreferences.contains("PREF_KEY_MARKET_GUIDE_SELECTIONS")) {
                Gson gson = new Gson();
                String json = sharedPreferences.getString("PREF_KEY_MARKET_GUIDE_SELECTIONS", null);
                if (json != null) {
                    return gson.fromJson(json, MarketGuideSelections.class);
                }
            }
        } catch (Exception | Error exception) {
            // Clear selections
            clearSavedSelections();
        }
        return new MarketGuideSelections();
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    public static void clearSavedSelections() {
        SharedPreferences sharedPreferences = CoreApplication.instance.getWineListPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.remove("PREF_KEY_MARKET_GUIDE_SELECTIONS");

        editor.apply();
    }

    /**
     * Stores the selections as JSON under the key loadSelections reads; if serialising fails the
     * key is removed instead, so a later load falls back to defaults.
     */
    public final void saveSelections(MarketGuideSelections selections) {
        try {
            SharedPreferences sharedPreferences = CoreApplication.instance.getWineListPreferences();
            SharedPreferences.Editor editor = sharedPreferences.edit();

            Gson gson = new Gson();
            String json = gson.toJson(selections, MarketGuideSelections.class);

            editor.putString("PREF_KEY_MARKET_GUIDE_SELECTIONS", json);

            editor.apply();
        } catch (Exception | Error exception) {
            // Clear selections
            clearSavedSelections();
        }
    }

    /**
     * Recomputes the location state on each call: country and currency are nulled first, so values
     * from an earlier call never survive a failed lookup.
     */
    @Override public synchronized void handleError(BandCallback bandCallback) throws IOException {
        country = null;
        currency = null;
        shownSteps.clear();
        String countryCodeString = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null);
        state = ApiClient.getStateCode();
        try {
            // A null code throws here on toUpperCase, and a code that is not a Country constant
            // throws in valueOf; both leave country null. If valueOf succeeds but
            // Currency.getInstance throws, country is set while currency stays null.
            country = Country.valueOf(countryCodeString.toUpperCase(Locale.getDefault()));
            currency = Currency.getInstance(new Locale("", countryCodeString));
        } catch (Exception ignored) {
            // If were are here, we could not find country code or may be the currency in our enum
        }
        // Success needs both lookups and a non-empty code. Only the exact lower-case code "us"
        // also requires state to be one of Country.US.states, so "us" with a state outside that
        // set goes to onError even though country and currency were found.
        if (country != null && currency != null && !TextUtils.isEmpty(countryCodeString) && (!"us".equals(countryCodeString) || Country.US.states.contains(state))) {
            bandCallback.onSuccess(loadSelections());
        } else {
            bandCallback.onError();
        }
    }

    /** A choice was made: the guide shows its next step (the listeners' names for refresh). */
    public void refreshSelections() {
        refresh();
    }

    public void onSelectionChanged() {
        refresh();
    }

    /**
     * Logs the change with position as the step, then empties color, tastes and price so the next
     * bind starts at the color picker. The taste list is replaced by a new list rather than
     * cleared, and shownSteps is emptied so every step is logged again.
     */
    public final void resetSelections(MarketGuideSelections selections, int position) {
        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND,
                "Band type",
                "Guide",
                "Step",
                position,
                "Action",
                "Change selection",
                "Position of the band",
                0);
        shownSteps.clear();
        selections.selectedColor = null;
        selections.selectedTasteCharacteristics = new ArrayList<>();
        selections.selectedPriceRange = null;

        // The reset is persisted before the band redraws.
        saveSelections(selections);
        refresh();
    }

    /**
     * Logs an "Option Chosen" event carrying the option text and position as the step; the band
     * position is always sent as 0.
     */
    public static void trackOptionChosen(MarketGuideAdapter adapter, String option, int position) {
        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND,
                "Band type",
                "Guide",
                "Step",
                position,
                "Action",
                "Option Chosen",
                "Option",
                option,
                "Position of the band",
                0);
    }

    /**
     * Logs a show event for a step only the first time it is seen since shownSteps was last
     * cleared, so repeated binds of the same step log once. Only the first layout string is sent,
     * under "Layout"; with none given, the event omits that key.
     */
    public final void trackStepShown(int step, String... layout){
        if(!shownSteps.contains(step)){
            shownSteps.add(step);
        }else{
            return;
        }
        if(layout != null && layout.length > 0){
            CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_SHOW_BAND,
                    "Band type",
                    "Guide",
                    "Step",
                    step,
                    "Position of the band",
                    0,
                    "Layout",
                    layout[0]);
        } else {
            CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_SHOW_BAND,
                    "Band type",
                    "Guide",
                    "Step",
                    step,
                    "Position of the band",
                    0);
        }
    }

    @Override public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new GuideViewHolder(inflateView(R.layout.market_guide, parent));
    }

    /**
     * Holders are reused, so each bind first resets the flipper to visible and the wines list to
     * hidden, then rewires both buttons with this item's selections.
     */
    @Override public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GuideViewHolder holder = (GuideViewHolder) viewHolder;
        holder.viewFlipper.setVisibility(View.VISIBLE);
        holder.winesContainer.setVisibility(View.GONE);
        MarketGuideSelections selections = (MarketGuideSelections) getItem(position);
        holder.changeSelectionButton.setOnClickListener(new MarketGuideClickAction5(this, selections));
        holder.changeFilterButton.setOnClickListener(new MarketGuideClickAction6(this, selections));

        // The first unfilled stage wins: no color, then fewer than two tastes, then a missing
        // price bound. For example, color RED with tastes [BOLD] shows the taste picker with the
        // one-more header.
        if (selections.selectedColor == null) {
            // Choose your preferred color
            holder.showSection(R.id.color_picker_container);
            holder.colorPicker.setAdapter(new ColorAdapter(selections));
        } else if (selections.selectedTasteCharacteristics.size() < 2) {
            // Choose 2 taste characteristics
            if (selections.selectedTasteCharacteristics.size() >= 1){
                holder.tasteHeader.setText(R.string.that_is_one_pick_one_more);
            }else {
                holder.tasteHeader.setText(R.string.great_now_pick_two_taste_characteristics_you_like);
            }
            holder.showSection(R.id.taste_picker_container);
            holder.tasteCharacteristicsPicker.setAdapter(new TasteCharacteristicAdapter(selections));
        } else if (country != null && (selections.selectedPriceRange == null || selections.selectedPriceRange.first == null || selections.selectedPriceRange.second == null)) {
            // Price picker
            holder.showSection(R.id.price_range_picker_container);
            // The price step needs country because its options come from country.priceRange; a
            // range counts as missing when it or either bound is null.
            holder.priceRangePicker.setAdapter(new PriceRangeAdapter(selections, country.priceRange));
        } else {
            // Find best wines
            holder.showSection(R.id.find_the_best_wines_container);
            if (country != null) {
                holder.findBestWinesButton.setText(holder.itemView.getContext().getString(R.string.finding_the_best_out_of_x_wines_from_y_merchants, country.numberOfWines, country.numberOfMerchants));
            }
            SoltatorGoRestInterface restInterface = ApiClient.getInstance().getApi();
            Color color = selections.selectedColor;
            List<TasteCharacteristic> tasteCharacteristics = selections.selectedTasteCharacteristics;
            // Both maps are filled only while null, so this block runs once as long as the static
            // fields stay set; each key is stored in one order, and the pair search below tries
            // both.
            if (whiteWineIdsByPair == null) {
                whiteWineIdsByPair = new HashMap<>();
                whiteWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.CRISP, TasteCharacteristic.AROMATIC), Arrays.asList(1L, 202L, 93L, 88L, 187L, 182L, 235L, 201L, 187L, 87L, 126L, 198L, 127L, 271L, 203L));
                whiteWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.CRISP, TasteCharacteristic.FLORAL), Arrays.asList(141L, 140L, 244L, 237L, 202L, 149L, 147L, 151L, 270L, 238L, 271L, 131L));
                whiteWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.CRISP, TasteCharacteristic.FRUITY), Arrays.asList(1L, 143L, 202L, 235L, 251L, 49L));
                whiteWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.CRISP, TasteCharacteristic.MINERAL), Arrays.asList(49L, 93L, 238L, 729L, 235L));
                whiteWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.AROMATIC, TasteCharacteristic.FLORAL), Arrays.asList(83L, 149L, 21L, 272L, 89L, 86L, 85L, 191L, 257L));
                whiteWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.AROMATIC, TasteCharacteristic.FRUITY), Arrays.asList(127L, 191L, 135L, 214L));
                whiteWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.AROMATIC, TasteCharacteristic.MINERAL), Arrays.asList(143L, 151L, 189L, 272L, 49L));
                whiteWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.FLORAL, TasteCharacteristic.FRUITY), Arrays.asList(67L, 237L, 242L, 151L, 191L, 237L, 131L, 214L));
                whiteWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.FLORAL, TasteCharacteristic.MINERAL), Arrays.asList(139L, 251L, 258L, 49L, 235L));
                whiteWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.FRUITY, TasteCharacteristic.MINERAL), Arrays.asList(24L, 82L, 186L, 188L, 281L));
            }
            if (redWineIdsByPair == null) {
                redWineIdsByPair = new HashMap<>();
                redWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.BOLD, TasteCharacteristic.FRUITY), Arrays.asList(92L, 208L, 3L, 32L, 247L));
                redWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.BOLD, TasteCharacteristic.PERFUMED), Arrays.asList(171L, 212L, 45L, 230L, 7L));
                redWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.BOLD, TasteCharacteristic.SPICY), Arrays.asList(226L, 190L, 121L, 180L, 70L));
                redWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.BOLD, TasteCharacteristic.EARTHY), Arrays.asList(169L, 26L, 233L, 180L, 7L));
                redWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.FRUITY, TasteCharacteristic.PERFUMED), Arrays.asList(162L, 163L, 105L, 160L, 8L, 171L, 123L, 255L));
                redWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.FRUITY, TasteCharacteristic.SPICY), Arrays.asList(98L, 236L, 255L, 226L, 225L));
                redWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.FRUITY, TasteCharacteristic.EARTHY), Arrays.asList(68L, 161L, 6L, 22L, 303L));
                redWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.PERFUMED, TasteCharacteristic.SPICY), Arrays.asList(91L, 137L, 224L, 70L, 23L));
                redWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.PERFUMED, TasteCharacteristic.EARTHY), Arrays.asList(254L, 234L, 8L, 128L, 23L, 5L, 273L));
                redWineIdsByPair.put(new androidx.core.util.Pair<>(TasteCharacteristic.SPICY, TasteCharacteristic.EARTHY), Arrays.asList(7L, 14L, 9L, 190L, 134L));
            }
            // set selected color and tastes to get recommended wines
            List<Long> wineIds = null;
            // wineIds stays null unless exactly two tastes are chosen and the color is WHITE or
            // RED with a listed pair. Each key is tried in both orders, so tastes [FLORAL, CRISP]
            // on white match the (CRISP, FLORAL) key and yield its 12 ids.
            if (tasteCharacteristics.size() == 2) {
                if (Color.WHITE.equals(color)) {
                    for (androidx.core.util.Pair<TasteCharacteristic, TasteCharacteristic> tasteCharacteristicPair : whiteWineIdsByPair.keySet()) {
                        if ((tasteCharacteristicPair.first.equals(tasteCharacteristics.get(0)) && tasteCharacteristicPair.second.equals(tasteCharacteristics.get(1)))
                                || (tasteCharacteristicPair.first.equals(tasteCharacteristics.get(1)) && tasteCharacteristicPair.second.equals(tasteCharacteristics.get(0)))) {
                            wineIds = whiteWineIdsByPair.get(tasteCharacteristicPair);
                            break;
                        }
                    }
                } else if (Color.RED.equals(color)) {
                    for (androidx.core.util.Pair<TasteCharacteristic, TasteCharacteristic> tasteCharacteristicPair : redWineIdsByPair.keySet()) {
                        if ((tasteCharacteristicPair.first.equals(tasteCharacteristics.get(0)) && tasteCharacteristicPair.second.equals(tasteCharacteristics.get(1)))
                                || (tasteCharacteristicPair.first.equals(tasteCharacteristics.get(1)) && tasteCharacteristicPair.second.equals(tasteCharacteristics.get(0)))) {
                            wineIds = redWineIdsByPair.get(tasteCharacteristicPair);
                            break;
                        }
                    }
                }
            }
            // The request is enqueued, so bind returns at once and ExploreResultCallback later
            // receives the response along with this holder and selections. The wine type comes
            // from the chosen color, the price bounds are sent as floats of the range's ints, and
            // the user currency and state are added.
            restInterface.explore(
                    0,
                    50,
                    wineIds,
                    Arrays.asList(selections.selectedColor.wineType.number()),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    (float) selections.selectedPriceRange.first.intValue(),
                    (float) selections.selectedPriceRange.second.intValue(),
                    CheckoutUtils.getUserCurrency(),
                    state,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    PriceAvailabilityType.vc,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    false)
                    .enqueue(new ExploreResultCallback(MarketGuideAdapter.this, holder, selections));
        }
    }

    /**
     * Shows the try-something-else section as step 6 and hides the wine list; as with other steps,
     * the event is logged once per shownSteps cycle.
     */
    public static void showEmptyState(MarketGuideAdapter markerAdapter, GuideViewHolder holder) {
        markerAdapter.trackStepShown(6);
        holder.showSection(R.id.try_something_else_container);
        holder.viewFlipper.setVisibility(View.VISIBLE);
        holder.winesContainer.setVisibility(View.GONE);
    }

    /**
     * Inner rather than static, so every option list reads the outer activity and calls
     * trackStepShown on its guide. Subclasses supply items and binding, while this base gives the
     * shared item layout and selection styling.
     */
    public abstract class BaseGuideAdapter extends RecyclerView.Adapter {
        /** The guide this list belongs to; the click listeners read it under both names. */
        public final MarketGuideAdapter owner = MarketGuideAdapter.this, host = MarketGuideAdapter.this;

        /**
         * Both branches set text color and background, so a recycled holder never keeps the look
         * of an item it showed before.
         */
        public void setItemSelected(GuideItemViewHolder viewHolder, boolean isSelected) {
            if (isSelected) {
                viewHolder.title.setTextColor(activity.getColor(R.color.market_gradient_end_color));
                viewHolder.title.setBackgroundResource(R.drawable.market_guide_item_selected_background);
            } else {
                viewHolder.title.setTextColor(activity.getColor(R.color.white_text));
                viewHolder.title.setBackgroundResource(R.drawable.market_guide_item_background);
            }
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the view itself.
            return new GuideItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.market_guide_item, parent, false));
        }

        public class GuideItemViewHolder extends RecyclerView.ViewHolder {
            public TextView title;

            public GuideItemViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
            }
        }
    }

    /**
     * Lists every Color constant in declaration order and highlights the one equal to
     * selections.selectedColor.
     */
    public class ColorAdapter extends BaseGuideAdapter {
        public Color[] colors;
        public MarketGuideSelections selections;

        public ColorAdapter(MarketGuideSelections selections) {
            // Constructed on each bind of the color step; trackStepShown keeps the step 1 event
            // from repeating.
            trackStepShown(1);
            colors = Color.values();
            this.selections = selections;
        }

        @Override public int getItemCount() {
            return colors.length;
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GuideItemViewHolder viewHolder = (GuideItemViewHolder) holder;
            Color color = colors[position];
            viewHolder.title.setText(color.resourceId);
            viewHolder.title.setOnClickListener(new MarketGuideColorClickListener(ColorAdapter.this, color, viewHolder));
            setItemSelected(viewHolder, color.equals(selections.selectedColor));
        }
    }

    public class TasteCharacteristicAdapter extends BaseGuideAdapter {
        public final MarketGuideSelections selections;
        public List<TasteCharacteristic> tasteCharacteristics;

        public TasteCharacteristicAdapter(MarketGuideSelections selections) {
            trackStepShown(2);
            this.selections = selections;
            // Options come from the chosen color, so this adapter needs selectedColor set, which
            // bindViewHolder ensures before creating it.
            tasteCharacteristics = selections.selectedColor.tasteCharacteristics;
        }

        @Override public int getItemCount() {
            return tasteCharacteristics.size();
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GuideItemViewHolder viewHolder = (GuideItemViewHolder) holder;

            TasteCharacteristic tasteCharacteristic = tasteCharacteristics.get(position);
            viewHolder.title.setText(tasteCharacteristic.resourceId);
            viewHolder.title.setOnClickListener(new TasteCharacteristicClickListener(TasteCharacteristicAdapter.this, tasteCharacteristic, viewHolder));
            // An option is highlighted when it is already in the selected list.
            setItemSelected(viewHolder, selections.selectedTasteCharacteristics.contains(tasteCharacteristic));
        }
    }

    public class PriceRangeAdapter extends BaseGuideAdapter {

        public final MarketGuideSelections selections;
        public final List<androidx.core.util.Pair> priceRanges;

        public PriceRangeAdapter(MarketGuideSelections selections, List<androidx.core.util.Pair> priceRanges) {
            trackStepShown(3);
            this.selections = selections;

            this.priceRanges = priceRanges;
        }

        @Override public int getItemCount() {
            // A null range list gives an empty picker instead of an error.
            return priceRanges != null ? priceRanges.size() : 0;
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GuideItemViewHolder viewHolder = (GuideItemViewHolder) holder;

            androidx.core.util.Pair priceRange = priceRanges.get(position);
            // Pairs are raw, so first and second are cast to int. A range starting at 0 reads as
            // "below" its upper bound: (0, 20) shows the below text with 20 formatted in currency,
            // while (20, 40) shows both bounds.
            if ((int) priceRange.first == 0) {
                viewHolder.title.setText(activity.getString(R.string.below_price_range, com.soltator.views.TextUtils.avgPriceFormatter((int) priceRange.second, currency, CoreApplication.defaultLocale)));
            } else {
                viewHolder.title.setText(activity.getString(R.string.price_between, com.soltator.views.TextUtils.avgPriceFormatter((int) priceRange.first, currency, CoreApplication.defaultLocale), com.soltator.views.TextUtils.avgPriceFormatter((int) priceRange.second, currency, CoreApplication.defaultLocale)));
            }
            viewHolder.title.setOnClickListener(new PriceRangeClickListener(PriceRangeAdapter.this, viewHolder, priceRange));
            // Pair equality compares both bounds, so the highlight follows the stored range's
            // values.
            setItemSelected(viewHolder, priceRange.equals(selections.selectedPriceRange));
        }
    }

    public static class GuideViewHolder extends RecyclerView.ViewHolder {

        public TextView findBestWinesButton;
        public RecyclerView wines;
        public TextView subtitle;
        public TextView tasteHeader;
        public ViewFlipper viewFlipper;
        public RecyclerView colorPicker;
        public RecyclerView tasteCharacteristicsPicker;
        public RecyclerView priceRangePicker;
        public View winesContainer;
        public View changeSelectionButton;
        public View changeFilterButton;

        public GuideViewHolder(View itemView) {
            super(itemView);
            viewFlipper = itemView.findViewById(R.id.view_flipper);
            // Set once per holder: changing sections slides the old one out to the left and the
            // new one in from the right.
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(itemView.getContext(), R.anim.slide_out_left));
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(itemView.getContext(), R.anim.slide_in_right));
            winesContainer = itemView.findViewById(R.id.wines_container);
            changeSelectionButton = itemView.findViewById(R.id.change_selection);
            changeFilterButton = itemView.findViewById(R.id.change_filter_selection);
            findBestWinesButton = itemView.findViewById(R.id.find_the_best_wines);
            TextView title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            tasteHeader = itemView.findViewById(R.id.taste_characteristic_header);
            colorPicker = itemView.findViewById(R.id.recycler_view_color_picker);
            tasteCharacteristicsPicker = itemView.findViewById(R.id.recycler_view_taste_characteristics_picker);
            priceRangePicker = itemView.findViewById(R.id.recycler_view_price_range_picker);
            wines = itemView.findViewById(R.id.wines);
        }

        /**
         * Finds the section by id anywhere under the flipper and shows it by its index among the
         * flipper's direct children, so each section id must be on a direct child.
         */
        public void showSection(int section) {
            viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(viewFlipper.findViewById(section)));
        }
    }
}
