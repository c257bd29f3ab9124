/*
 * Shows a bottom sheet of reasons a user can give for rejecting a recommended wine card, then
 * sends the chosen reason as a signal. onCreate reads the card model from the intent, finishes at
 * once without one, and fills the list with a header row, the option rows and a footer row.
 * OptionsAdapter builds the options once, from the card's vintage, the local wine database and the
 * card's price data, and each row click goes to NegativeSignalClickListener. submitSignal logs the
 * action, queues the signal with SendSignalWorker, posts a SignalHolder on the EventBus and
 * finishes with RESULT_OK. A result for request code 9002, while an option is selected, attaches
 * the returned currency and price range to that option before it is submitted.
 */
package com.soltator.elbevik.activities;

import app.recycler.sections.AdapterGroup;

import recycler.sections.ListItem;

import app.recycler.binding.AdapterConfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.TextUtils;
import com.soltator.views.WhitneyTextView;
import com.soltator.workers.SendSignalWorker;

import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.jobs.events.SignalHolder;
import app.market.band2.SupercardAdapter;
import app.market.listeners.NegativeSignalClickListener;
import app.util.AppUtils;
import app.vintage.PriceAvailabilityHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

public class NegativeSignalActivity extends BaseActivity {
    public static final int UNSET_VALUE = 0;
    public RecyclerView recyclerView;
    /**
     * Card the signals refer to. onCreate sets it; OptionsAdapter reads its vintage and price
     * data, and submitSignal uses its id for the SignalHolder event.
     */
    public SupercardAdapter.SupercardItem superCardModel;
    /**
     * Not assigned in this class; onActivityResult ignores every result while it is null.
     */
    public OptionsAdapter.OptionItem selectedOption;

    /**
     * Steps run in order: log the analytics event, queue the signal for sending, tell EventBus
     * subscribers the card id and signal type, then set RESULT_OK before finishing so the caller
     * receives it. It reads superCardModel.id, so it must run after onCreate has set the card.
     */
    public final void submitSignal(SignalInput input) {
        // analytics
        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND,
                "Band type", "Today-supercard",
                "Action", "Signal-given",
                "Signal", input.type_name);

        // send signal
        SendSignalWorker.enqueueSignal(input);

        org.greenrobot.eventbus.EventBus.getDefault().post(new SignalHolder(superCardModel.id, input.type_name));

        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 9002 that carries data is used. A missing currency gives
        // an empty code, and missing prices default to 0. For example, EUR with 10 and 30 stores
        // currency_code "EUR", lower_limit 10.0 and upper_limit 30.0. This map replaces any
        // earlier metadata on the option's input, which is then submitted. The super call runs for
        // every result.
        if (selectedOption != null) {
            if (requestCode == 9002 && resultCode == RESULT_OK && data != null) {
                Currency currency = (Currency) data.getSerializableExtra("CurrencyCode");
                float minPrice = data.getFloatExtra("ARG_MIN_PRICE", 0);
                float maxPrice = data.getFloatExtra("ARG_MAX_PRICE", 0);
                String currencyCode = "";

                HashMap<String, Object> metaData = new HashMap<>();
                if (currency != null) {
                    currencyCode = currency.getCurrencyCode();
                }
                metaData.put("currency_code", currencyCode);
                metaData.put("lower_limit", minPrice);
                metaData.put("upper_limit", maxPrice);
                selectedOption.input.metadata = metaData;

                submitSignal(selectedOption.input);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_negative_signal);

        superCardModel = (SupercardAdapter.SupercardItem) getIntent().getSerializableExtra("super_card_model");

        // A missing card finishes the activity before any list is built; the layout is already set
        // by then.
        if (superCardModel == null) {
            supportFinishAfterTransition();
            return;
        }

        getWindow().setStatusBarColor(getBaseContext().getColor(android.R.color.transparent));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The recycler view itself acts as the bottom sheet. Dragging it to hidden finishes the
        // activity like a submit does, but sets no result and sends no signal.
        BottomSheetBehavior.from(recyclerView).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Close bottom sheet when hidden
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) { }
        });

        recyclerView.setAdapter(new CompositeAdapter(this));
    }

    /**
     * The order of binders sets the order of rows: one header, the options, one footer. As an
     * inner class it reads superCardModel from the activity, so it must be built after that field
     * is set.
     */
    public class CompositeAdapter extends AdapterGroup {
        public CompositeAdapter(Activity activity) {
            binders.add(new HeaderAdapter(this));
            binders.add(new OptionsAdapter(this, activity, superCardModel));
            binders.add(new FooterAdapter(this));
        }
    }

    /**
     * A single fixed row; binding does nothing beyond the cast, so all of the footer's content
     * comes from its layout.
     */
    public static class FooterAdapter extends ListItem {
        public FooterAdapter(AdapterConfig config) {
            super(config);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.negative_signal_footer_item, parent, false);
            return new FooterViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FooterViewHolder fh = (FooterViewHolder) holder;
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        public static class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * Same shape as FooterAdapter: one row whose content comes entirely from its layout.
     */
    public static class HeaderAdapter extends ListItem {
        public HeaderAdapter(AdapterConfig config) {
            super(config);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.negative_signal_list_header_item, parent, false);
            return new HeaderViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HeaderViewHolder hh = (HeaderViewHolder) holder;
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        public static class HeaderViewHolder extends RecyclerView.ViewHolder {
            public HeaderViewHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * Options are built once, in the constructor, in a fixed order: wine type, regional style,
     * grape, price, other reason. Each is added only when its data is present, so the list holds
     * from zero to five rows. It is an inner class of the activity, and clicks pass the adapter to
     * NegativeSignalClickListener.
     */
    public class OptionsAdapter extends ListItem {
        public List<OptionItem> options;
        public Activity activity;

        public OptionsAdapter(AdapterConfig config, Activity activity, SupercardAdapter.SupercardItem superCardModel) {
            super(config);
            this.activity = activity;
            this.options = new ArrayList<>();

            if (superCardModel.vintage != null && superCardModel.vintage.wine != null) {
                // wine type
                if (superCardModel.vintage.wine.getType_id() != null && !WineType.UNKNOWN.equals(superCardModel.vintage.wine.getType_id())) {
                    HashMap<String, Object> metadata = new HashMap<>();
                    metadata.put("ratio", 0);
                    // localized label by position of the type in WineType
                    String typeName;
                    // The label is picked by the enum's ordinal, so this depends on the
                    // declaration order in WineType. Ordinals 0 to 5 map to the red, white,
                    // sparkling, rosé, dessert and fortified labels; any other ordinal gives the
                    // unknown label. The label is lower-cased into i_dont_drink_x. The signal
                    // carries the type's number() and a metadata map holding ratio 0.
                    switch (superCardModel.vintage.wine.getType_id().ordinal()) {
                        case 0:
                            typeName = activity.getString(soltator.web.app.R.string.localized_red_wine);
                            break;
                        case 1:
                            typeName = activity.getString(soltator.web.app.R.string.localized_white_wine);
                            break;
                        case 2:
                            typeName = activity.getString(soltator.web.app.R.string.localized_sparkling);
                            break;
                        case 3:
                            typeName = activity.getString(soltator.web.app.R.string.localized_rose_wine);
                            break;
                        case 4:
                            typeName = activity.getString(soltator.web.app.R.string.localized_dessert_wine);
                            break;
                        case 5:
                            typeName = activity.getString(soltator.web.app.R.string.localized_fortified_wine);
                            break;
                        default:
                            typeName = activity.getString(soltator.web.app.R.string.localized_unknown);
                            break;
                    }
                    options.add(new OptionItem(new SignalInput(SignalType.Name.UWP_WINE_TYPE, superCardModel.vintage.wine.getType_id().number(), metadata), activity.getString(R.string.i_dont_drink_x, typeName.toLowerCase())));
                }

                // wine style
                if (superCardModel.vintage.wine.getStyle_id() != null) {
                    // The style must exist in the local database because its name is the label.
                    // The signal carries the style id.
                    WineStyle wineStyle = WineDatabaseHelper.getWineStyleDao().load(superCardModel.vintage.wine.getStyle_id());
                    if (wineStyle != null) {
                        options.add(new OptionItem(new SignalInput(SignalType.Name.UWP_REGIONAL_STYLE_NEG, superCardModel.vintage.wine.getStyle_id()),
                                activity.getString(R.string.i_dont_drink_x,  wineStyle.getName())));
                    }
                }

                // wine grape
                VintageDao vintageDao = WineDatabaseHelper.getVintageDao();
                // A grape option is added only when the locally loaded wine lists exactly one
                // grape and that grape is found in the local database. A wine with two or more
                // grapes gets no grape option.
                Vintage vintage = (Vintage) AppUtils.loadVintage(superCardModel.vintage, vintageDao);
                if (vintage != null && vintage.getLocal_wine() != null) {
                    List<Grape> grapeList = vintage.getLocal_wine().getGrapeList();
                    if (grapeList != null && grapeList.size() == 1) {
                        Long grapeId = grapeList.get(0).getId();
                        if (grapeId != null) {
                            Grape grape = WineDatabaseHelper.getGrapeDao().load(grapeId);
                            if (grape != null) {
                                options.add(new OptionItem(new SignalInput(SignalType.Name.UWP_GRAPE_TYPE_NEG, grapeId), activity.getString(R.string.i_dont_drink_x, grape.getName())));
                            }
                        }
                    }
                }
            }

            // Price
            PriceAvailabilityResponse priceAvailabilityResponse = superCardModel.priceAvailability;
            // The price option needs a market currency and at least one vintage entry. It uses the
            // entry for the card's vintage id when there is one, and otherwise the first key the
            // map's iterator returns. For example, with entries 11 and 12, a card vintage of 12
            // uses entry 12, while a vintage of 13 uses whichever of 11 or 12 comes first. Only
            // price types in marketPriceTypes qualify, and the signal's id is the current user id.
            if (priceAvailabilityResponse != null) {
                MarketBackend market = priceAvailabilityResponse.market;
                if (market != null && market.currency != null) {
                    if (priceAvailabilityResponse.vintages != null &&! priceAvailabilityResponse.vintages.isEmpty()) {
                        PriceAvailabilityBackend priceAvailabilityBackend = null;
                        if (superCardModel.vintage != null && superCardModel.priceAvailability.vintages.containsKey(superCardModel.vintage.getId())) {
                            priceAvailabilityBackend =  superCardModel.priceAvailability.vintages.get(superCardModel.vintage.getId());
                        } else {
                            Collection<Long> ids = superCardModel.priceAvailability.vintages.keySet();
                            priceAvailabilityBackend =  superCardModel.priceAvailability.vintages.get(ids.iterator().next());
                        }

                        if (priceAvailabilityBackend != null) {
                            if (priceAvailabilityBackend.price != null && PriceAvailabilityHelper.marketPriceTypes.contains(priceAvailabilityBackend.price.type)) {
                                String price = TextUtils.avgPriceFormatter(priceAvailabilityBackend.price.amount, superCardModel.priceAvailability.market.currency, MainApplication.defaultLocale2);
                                options.add(new OptionItem(new SignalInput(SignalType.Name.UWP_WINE_PRICE, CoreApplication.getCurrentUserId()), activity.getString(R.string.i_wont_spend_x, price)));
                            }
                        }
                    }
                }
            }

            // Other reason
            if (superCardModel.vintage != null) {
                // Catch-all reason keyed by the wine id. It is always last and appears whenever
                // the card has a vintage.
                options.add(new OptionItem(new SignalInput(SignalType.Name.UWP_WINE_NEG, superCardModel.vintage.getWine_id()), activity.getString(R.string.other_reason)));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.negative_signal_list_item, parent, false);
            return new OptionViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The icon is chosen by signal type. Any other type leaves the id at 0, which
            // setCompoundDrawablesWithIntrinsicBounds treats as no drawable.
            OptionViewHolder oh = (OptionViewHolder) holder;
            OptionItem item = options.get(position);
            oh.optionView.setText(item.label);
            int drawableId = 0;

            switch (item.input.type_name) {
                case UWP_WINE_TYPE:
                    drawableId = R.drawable.not_my_type;
                    break;
                case UWP_REGIONAL_STYLE_NEG:
                    drawableId = R.drawable.not_my_style;
                    break;
                case UWP_WINE_PRICE:
                    drawableId = R.drawable.not_my_price;
                    break;
                case UWP_GRAPE_TYPE_NEG:
                    drawableId = R.drawable.not_my_grape;
                    break;
                case UWP_WINE_NEG:
                    drawableId = R.drawable.not_my_thing;
                    break;
                default:
                    break;
            }

            oh.optionView.setCompoundDrawablesWithIntrinsicBounds(drawableId,0,0,0);
            // A new listener on each bind carries this adapter and this row's option, so a
            // recycled row never keeps a stale option.
            holder.itemView.setOnClickListener(new NegativeSignalClickListener(this,item));
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        public class OptionViewHolder extends RecyclerView.ViewHolder {
            public WhitneyTextView optionView;

            public OptionViewHolder(View view) {
                super(view);
                optionView = (WhitneyTextView) view.findViewById(R.id.option);
            }
        }

        /**
         * Pairs the signal to send with its display text. input stays mutable so onActivityResult
         * can attach metadata before the signal is sent.
         */
        public class OptionItem {
            public SignalInput input;
            public String label;

            public OptionItem(SignalInput input, String label) {
                this.input = input;
                this.label = label;
            }
        }
    }
}
