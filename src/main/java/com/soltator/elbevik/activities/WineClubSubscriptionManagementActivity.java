/*
 * Shows one wine club subscription and acts on it. onCreate reads the club id from the intent,
 * sets up the toolbar, the app bar offset listener and the list, then calls loadSubscription.
 * loadSubscription fetches the clubs for the stored state on a background thread, picks the club
 * with that id and posts it with its subscription info through WineClubUtils.mainHandler to a
 * SubscriptionLoadListener. The reason screen's result comes back in onActivityResult, which
 * either skips the next box or cancels the subscription, keeping the chosen reason in fields for
 * the request callbacks. The adapter's next-box actions are handed to click listeners built around
 * presenter.nextBoxItem.
 */
package com.soltator.elbevik.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.MainActivity;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.Shipments;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubPayment;
import com.soltator.jsonModels.WineClubReason;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.requestbodies.SkipForm;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;

import app.api.ApiClient;
import app.checkout.model.CheckoutFormData;
import app.checkout3.StripeBillingHelper;
import app.checkout3.WineClubSubscriptionRunnable;
import app.checkout3.WineClubUtils;
import app.market.adapters.ClubSubscriptionAdapter;
import app.market.band.OrderHistoryClickListener2;
import app.market.band.RevokeSkippingClickListener;
import app.market.band.SkipReasonClickListener;
import app.market.listeners.SubscriptionCancelCallback;
import app.market.listeners.WineClubInfoLoader;
import app.market.listeners.WineClubOffsetListener;
import app.market.listeners.WineClubSubscriptionCallback2;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The user's wine club subscription: the next and previous boxes, the payment and the address,
 * with skipping a box, cancelling and tracking shipments.
 */
public class WineClubSubscriptionManagementActivity extends BaseActivity implements ClubSubscriptionAdapter.ActionListener {
    public static final String TAG = WineClubSubscriptionManagementActivity.class.getSimpleName();

    /**
     * 0 when the intent lacks the "wine club id" extra, so then only a club whose id is 0 would
     * match.
     */
    public long wineClubId;
    /**
     * refreshSubscription and onActivityResult read this and subscriptionInfo, and treat null as
     * not yet loaded.
     */
    public WineClub wineClub;
    public WineClubSubscriptionInfo subscriptionInfo;
    /**
     * Either the object or its list may be null; hasShipments covers both cases and an empty list.
     */
    public Shipments shipments;
    public WineClubPayment payment;
    public PurchaseOrderBody purchaseOrder;
    public StripeBillingHelper helper;

    /** The reason asked for when cancelling, with its sub reason and comment. */
    public WineClubReason selectedReason;
    public WineClubReason reasonExtra;
    public String reasonComment;
    public ReasonActivityWithBottomSheetBehaviour.ReasonType reasonType;
    /** The reason asked for when skipping a box, with its sub reason and feedback. */
    public WineClubReason subReason;
    public String feedbackText;
    /**
     * Used only when the result carries no reason type: if it is SKIP, the skip request is sent;
     * otherwise the subscription is cancelled.
     */
    public ReasonActivityWithBottomSheetBehaviour.ReasonType action;

    public Toolbar toolbar;
    public View toolbarBackground;
    public RecyclerView recyclerView;
    public ContentLoadingProgressBar progressBar;
    /**
     * The next-box click handlers read its nextBoxItem when they build their listeners.
     */
    public ClubSubscriptionAdapter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_club_subscription_management);
        // The key holds spaces and must match the sender's extra name exactly.
        wineClubId = getIntent().getLongExtra("wine club id", 0L);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbarBackground = findViewById(R.id.toolbar_background);
        AppBarLayout appBar = findViewById(R.id.app_bar);
        appBar.addOnOffsetChangedListener(new WineClubOffsetListener(this));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressBar = findViewById(R.id.progress_bar);
        helper = new StripeBillingHelper(this);
        loadSubscription();
    }

    /** Finds the club and the user's subscription to it; the screen shows them when they are in. */
    public void loadSubscription() {
        progressBar.show();
        final SubscriptionLoadListener listener = new SubscriptionLoadListener(this);
        // A new single-thread executor per call; the request runs synchronously through execute()
        // on that thread, never on the main thread.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                WineClub club = null;
                WineClubSubscriptionInfo info = null;
                try {
                    // The club list is scoped by the stored "pref_key_state" preference, passed as
                    // null when it is unset.
                    Response<List<WineClub>> response = ApiClient.getInstance().getApi()
                            .getWineClubs(CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null)).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        // There is no break, so if several clubs share the id, the last one in the
                        // list is kept.
                        for (WineClub candidate : response.body()) {
                            if (candidate.id == wineClubId) {
                                club = candidate;
                            }
                        }
                    }
                } catch (IOException ignored) {
                }
                // A network error or an unsuccessful response leaves club null, and info is then
                // not looked up; the listener is still posted with both nulls, so every load ends
                // in one post.
                if (club != null) {
                    info = WineClubUtils.findSubscriptionInfo(club);
                }
                WineClubUtils.mainHandler.post(new WineClubSubscriptionRunnable(listener, club, info));
            }
        });
    }

    /** Loads the subscription again, after a change made on another screen. */
    public void refreshSubscription() {
        // Without a loaded club and subscription there is nothing to refresh, so the full load
        // runs instead.
        if (wineClub == null || subscriptionInfo == null) {
            loadSubscription();
            return;
        }
        Executors.newSingleThreadExecutor().execute(new WineClubInfoLoader(this));
    }

    /** The address changed with the payment: the subscription is shown again as the server has it. */
    public void updateShippingAddress(CheckoutFormData addressData) {
        // runOnUiThread runs the refresh at once when already on the main thread and posts it
        // otherwise; the form data is not read.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshSubscription();
            }
        });
    }

    public boolean hasShipments() {
        return shipments != null && shipments.shipments != null && !shipments.shipments.isEmpty();
    }

    public boolean canShowDialogs() {
        return !isFinishing() && !isDestroyed();
    }

    public void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity to the front, closing screens above it, and
        // finish drops this screen too.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 9006 with data is handled, and only once
        // subscriptionInfo is loaded, since both requests need its ids.
        if (requestCode != 9006 || resultCode != Activity.RESULT_OK || data == null || subscriptionInfo == null) {
            return;
        }
        WineClubReason reason = (WineClubReason) data.getSerializableExtra("WINE_CLUB_SELECTED_REASON");
        String feedback = data.getStringExtra("OPTIONAL_FEEDBACK_TEXT");
        ReasonActivityWithBottomSheetBehaviour.ReasonType type =
                (ReasonActivityWithBottomSheetBehaviour.ReasonType) data.getSerializableExtra("WINE_CLUB_REASON_TYPE");
        // With no reason chosen, a null id is sent in the request.
        Integer reasonId = reason != null ? reason.id : null;
        progressBar.show();
        // The type from the result wins: SKIP with action CANCEL still skips; with no type in the
        // result, action decides, and if both are null the subscription is cancelled.
        if (ReasonActivityWithBottomSheetBehaviour.ReasonType.SKIP.equals(type != null ? type : action)) {
            subReason = reason;
            feedbackText = feedback;
            // Needs subscriptionInfo.boxNext to be set, since its id names the box to skip.
            ApiClient.getInstance().getApi().skipBox(subscriptionInfo.boxNext.id, new SkipForm(reasonId, feedback))
                    .enqueue(new WineClubSubscriptionCallback2(this));
        } else {
            selectedReason = reason;
            reasonComment = feedback;
            // wineClub is not checked by the guard above, so it must be loaded whenever
            // subscriptionInfo is.
            ApiClient.getInstance().getApi().unsubscribeWineClub(wineClub.id, subscriptionInfo.id, reasonId, null, feedback)
                    .enqueue(new SubscriptionCancelCallback(this));
        }
    }

    /** The next box card's actions: order history, skipping the box and taking the skip back. */
    @Override
    public void onClickOpenOrderHistory() {
        // A new listener is built on every click, with the list view passed as the clicked view.
        new OrderHistoryClickListener2(presenter.nextBoxItem).onClick(recyclerView);
    }

    @Override
    public void onClickSkipReason() {
        new SkipReasonClickListener(presenter.nextBoxItem).onClick(recyclerView);
    }

    @Override
    public void onClickUnskip() {
        new RevokeSkippingClickListener(presenter.nextBoxItem).onClick(recyclerView);
    }

    /** Receives the club and the subscription once they are loaded. */
    public static class SubscriptionInfoCallback implements WineClubUtils.WineClubCallback {
        /**
         * Holds the screen the loaded club and subscription are delivered to.
         */
        public final WineClubSubscriptionManagementActivity activity;

        public SubscriptionInfoCallback(WineClubSubscriptionManagementActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Adds nothing to its parent; loadSubscription creates it on the main thread before starting
     * the background fetch.
     */
    public static class SubscriptionLoadListener extends SubscriptionInfoCallback {
        public SubscriptionLoadListener(WineClubSubscriptionManagementActivity activity) {
            super(activity);
        }
    }

    /** The screen to rebuild once a change is saved. */
    public static class SubscriptionHolder {
        public final WineClubSubscriptionManagementActivity activity;

        public SubscriptionHolder(WineClubSubscriptionManagementActivity activity) {
            this.activity = activity;
        }
    }
}
