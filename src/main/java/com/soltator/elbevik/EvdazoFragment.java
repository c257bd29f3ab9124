/*
 * Displays the market as a RecyclerView driven by a MarketAdapter, optionally narrowed to one band
 * type taken from a TopShopItem passed in the arguments. onCreate builds the adapter, registers a
 * preference listener, starts the market config load and adds a RetryCallback to
 * SignalTypeManager.listeners; onDestroy undoes both listener registrations. onCreateView wires
 * the list, pull-to-refresh and a bottom sheet whose state updateBottomSheetState picks from
 * SignalTypeManager readiness and the onboarding check. EventBus events arrive only between
 * onStart and onStop, and a country or state preference change sets localeChanged, which the next
 * StringHolder event consumes to scroll to top, queue a PriceRangeJob and rebind impression
 * tracking.
 */
package com.soltator.elbevik;

import soltator.web.app.R;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.elbevik.fragments.OnboardingMessagesFragment;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import app.bands.MarketBandType;
import app.recyclerview.decorations.BottomSpacingDecoration;
import app.garvodex.model.PopularSearch;
import app.jobs.PriceRangeJob;
import app.jobs.events.ListRefreshEvent;
import app.jobs.events.RangeFlagHolder;
import app.jobs.events.SignalHolder;
import app.jobs.events.StringHolder;
import app.market.actions.ConfigListener;
import app.evdazo.CampaignReceiver;
import app.evdazo.PendingSignalRemover;
import app.evdazo.RefreshListener;
import app.evdazo.ReloadRunnable;
import app.evdazo.RetryCallback;
import app.market.actions.EvdazoManager;
import app.market.actions.SignalTypeManager;
import app.market.adapters.MarketAdapter;
import app.vintage.ShipToHelper;
import app.vintage.TrackingSource;
import app.checkout.util.CheckoutUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EvdazoFragment extends Fragment {
    public static final String TAG = EvdazoFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public MarketAdapter adapter;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    public PreferenceChangeListener preferenceListener;
    /**
     * Set by PreferenceChangeListener and cleared only by the StringHolder handler after it
     * reloads, so one locale change triggers one reload.
     */
    public boolean localeChanged;
    public SoltatorSwipeRefreshLayout swipeRefreshLayout;
    public View rootView;
    public View shadowView;
    public BottomSheetBehavior bottomSheetBehavior;
    public Group dragHandleGroup;
    /**
     * Bound to the list in onResume, after a locale reload and on every ListRefreshEvent, each
     * time with TrackingSource.MARKET.
     */
    public ShipToHelper impressionTracker = new ShipToHelper();
    private RetryCallback retryCallback;

    /**
     * Puts the sheet in the expanded, non-hideable state and hides the drag handle; it does
     * nothing before onCreateView sets bottomSheetBehavior, and relies on dragHandleGroup being
     * set whenever that is.
     */
    public final void hideBottomSheet() {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.setHideable(false);
            dragHandleGroup.setVisibility(View.GONE);
        }
    }

    /**
     * The result flows through a ConfigListener on the shared EvdazoManager into a
     * CampaignReceiver that holds this fragment.
     */
    public final void loadMarketConfig() {
        EvdazoManager.getInstance().loadMarketConfig(new ConfigListener(EvdazoManager.getInstance(), new CampaignReceiver(this)));
    }

    /**
     * Posting ReloadRunnable defers it to the list's message queue, after any pending layout; it
     * is skipped when no view has been created.
     */
    public synchronized void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.post(new ReloadRunnable(this));
        }
    }

    /**
     * Each constant carries the MarketBandType that onCreate hands to MarketAdapter; the SUPERCARD
     * constants all share SUPER_CARD, so the band type alone does not identify the item, and the
     * constant itself is also set on adapter.shopSection. It travels in the arguments as a
     * Serializable under "top_shop_item".
     */
    public enum TopShopItem {
        SUPERCARD_BEST_FROM_YOUR_WISH_LIST(MarketBandType.SUPER_CARD),
        SUPERCARD_WORTH_TASTING_AGAIN(MarketBandType.SUPER_CARD),
        SUPERCARD_BEST_SOLTATOR_DEAL(MarketBandType.SUPER_CARD),
        SUPERCARD_NUMBER_ONE_WINE(MarketBandType.SUPER_CARD),
        SUPERCARD_TOPLIST(MarketBandType.SUPER_CARD),
        SUPERCARD_ML_RECOMMENDATION(MarketBandType.SUPER_CARD),
        SUPERCARD_FAVOURITE_REGIONAL_STYLE(MarketBandType.SUPER_CARD),
        BAND_OFFERS(MarketBandType.HANDPICKED_SOLTATOR_OFFERS),
        BAND_COMPUTATIONAL(MarketBandType.COMPUTATIONAL_TOP_LISTS),
        BAND_GUIDE(MarketBandType.MARKET_GUIDE),
        BAND_WORTH_TASTING_AGAIN(MarketBandType.WORTH_TASTING_AGAIN),
        BAND_SIMILAR_TO_LAST_RATED(MarketBandType.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS),
        BAND_SIMILAR_TO_LAST_SCANNED(MarketBandType.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED),
        BAND_FRIENDS_FAVOURITES(MarketBandType.FRIENDS_FAVORITES),
        BAND_WISHLISTED(MarketBandType.WINES_FROM_YOUR_WISH_LIST),
        BAND_CELLAR(MarketBandType.CELLAR);

        MarketBandType marketBandType;
        TopShopItem(MarketBandType bandType) {
            this.marketBandType = bandType;
        }
    }


    /**
     * The adapter is built once per fragment instance and reattached on each onCreateView; with no
     * "top_shop_item" argument both the band type and shopSection.evdazoListener stay null.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        preferenceListener = new PreferenceChangeListener();
        CoreApplication.instance.getWineListPreferences().registerOnSharedPreferenceChangeListener(this.preferenceListener);
        MarketBandType bandType = null;
        TopShopItem topShopItem = null;
        if (getArguments() != null && getArguments().containsKey("top_shop_item")) {
            topShopItem = (TopShopItem) getArguments().getSerializable("top_shop_item");
        }
        FragmentActivity activity = getActivity();
        if (topShopItem != null) {
            bandType = topShopItem.marketBandType;
        }
        this.adapter = new MarketAdapter(activity, bandType);
        this.adapter.shopSection.evdazoListener = topShopItem;
        loadMarketConfig();
        // onDestroy removes only this fragment's signal listener from the shared manager.
        this.retryCallback = new RetryCallback(this);
        SignalTypeManager.listeners.add(this.retryCallback);
    }

    /**
     * Runs after onCreate, so the adapter already exists; the bottom sheet and drag handle must be
     * looked up before updateBottomSheetState, which reads both.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_evdazo, viewGroup, false);
        this.shadowView = this.rootView.findViewById(R.id.shadow);
        this.swipeRefreshLayout = (SoltatorSwipeRefreshLayout) this.rootView.findViewById(R.id.swipeRefreshLayout);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.market_list);
        this.recyclerView.addItemDecoration(new BottomSpacingDecoration(getContext(), 24));
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setHasFixedSize(true);
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        }
        bottomSheetBehavior = BottomSheetBehavior.from(rootView.findViewById(R.id.bottom_sheet_container));
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            // slideOffset goes from 0 when collapsed to 1 when expanded, so the shadow fades in as
            // the sheet opens.
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                shadowView.setAlpha(slideOffset);
            }
        });
        dragHandleGroup = (Group) rootView.findViewById(R.id.drag_handle_group);
        updateBottomSheetState();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        SignalTypeManager.listeners.remove(this.retryCallback);
        if (this.preferenceListener != null) {
            CoreApplication.instance.getWineListPreferences().unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
        }
        super.onDestroy();
    }

    /**
     * Waits config_longAnimTime milliseconds, the system long animation duration, before the
     * PendingSignalRemover runs; recyclerView exists here because EventBus registration starts in
     * onStart, after onCreateView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEvent(SignalHolder signalHolder) {
        this.recyclerView.postDelayed(new PendingSignalRemover(this, signalHolder), (long) getResources().getInteger(android.R.integer.config_longAnimTime));
    }

    /**
     * Reapplies popular-search bands to the adapter's band list before refreshing it; ignored when
     * the adapter or its elbeVik is not set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangeFlagHolder rangeFlagHolder) {
        if (this.adapter != null && this.adapter.elbeVik != null) {
            PopularSearch.applyBands(this.adapter.elbeVik.bands);
            this.adapter.elbeVik.refresh();
        }
    }

    /**
     * Four outcomes: manager not ready gives the expanded fixed sheet; ready but the fragment
     * being removed changes nothing; ready with onboarding wanted adds an
     * OnboardingMessagesFragment and collapses the sheet as hideable with the handle shown;
     * otherwise the expanded fixed sheet.
     */
    public final void updateBottomSheetState() {
        if (SignalTypeManager.getInstance().ready) {
            if (!isRemoving()) {
                if (CheckoutUtils.shouldShowShopOnboarding() && bottomSheetBehavior != null) {
                    try {
                        FragmentManager childFragmentManager = getChildFragmentManager();
                        FragmentTransaction transaction = childFragmentManager.beginTransaction();
                        transaction.add(R.id.onboarding_messages_fragment_container_view, new OnboardingMessagesFragment());
                        transaction.commit();
                    } catch (IllegalStateException unused) {
                        // safe to ignore
                    }

                    // The sheet state still changes when the commit threw, which happens if the
                    // fragment state was already saved.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    bottomSheetBehavior.setHideable(true);
                    dragHandleGroup.setVisibility(View.VISIBLE);
                } else {
                    hideBottomSheet();
                }
            }
        } else {
            hideBottomSheet();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.impressionTracker.bindShipTo(TrackingSource.MARKET, getActivity(), this.recyclerView, this.rootView, 0.0F);
    }

    /**
     * Registration is tied to the started state, so events posted while stopped never reach this
     * fragment's handlers.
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
     * Acts only on the first StringHolder after a country or state change; the flag is cleared
     * here so later events do nothing until the next change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringHolder stringHolder) {
        if (this.localeChanged && this.adapter != null) {
            scrollToTop();
            MainApplication.sessionManager.addJobInBackground(new PriceRangeJob(true));
            this.localeChanged = false;
            this.impressionTracker.bindShipTo(TrackingSource.MARKET, getActivity(), this.recyclerView, this.rootView, 0.0F);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ListRefreshEvent listRefreshEvent) {
        this.impressionTracker.bindShipTo(TrackingSource.MARKET, getActivity(), this.recyclerView, this.rootView, 0.0F);
    }

    /**
     * Only pref_key_country and pref_key_state count; calling equals on the literal keeps a null
     * key, which clearing the preferences can send, from throwing.
     */
    public class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        private PreferenceChangeListener() {
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("pref_key_country".equals(key) || "pref_key_state".equals(key)) {
                EvdazoFragment.this.localeChanged = true;
            }
        }
    }
}
