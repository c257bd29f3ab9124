/*
 * Bottom sheet where the user picks a price option for a wine club subscription. onCreate reads
 * the club id and subscription info from the arguments, and dismisses at once when offline.
 * setupDialog inflates the sheet, wires Done to WineClubUpdateClickListener and fetches the clubs
 * for the current state code. If it finds the club with the matching id, it shows price lists with
 * the current option preselected; in every other case it dismisses. Hiding the sheet dismisses the
 * fragment, and on detach the host activity is asked to refresh its subscription.
 */
package com.soltator.elbevik.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import app.checkout.util.CheckoutUtils;
import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout3.WineClubUtils;
import app.market.tasteprofile.WineClubOptionSelectedListener;
import app.market.tasteprofile.WineClubUpdateClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.Serializable;
import java.util.List;

public class WineClubMaximumPricePickerBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public final static String TAG = WineClubMaximumPricePickerBottomSheetDialogFragment.class.getSimpleName();
    public WineClubOptions wineClubOptions;
    public long wineClubId;
    public WineClubSubscriptionInfo subscriptionInfo;

    public BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // The isAdded check keeps dismiss from being called on a fragment that has already
            // been removed.
            if (BottomSheetBehavior.STATE_HIDDEN == newState && isAdded()) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style has to be set here, before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, soltator.web.app.R.style.BottomSheetDialogTransparentBackground);

        // Both arguments must be present: setupDialog reads fields of subscriptionInfo without a
        // null check.
        wineClubId = getArguments().getLong("wine club id");
        subscriptionInfo = (WineClubSubscriptionInfo) getArguments().getSerializable("wine club sub info");

        if(!CheckoutUtils.isOnline()) {
            CoreApplication.showNoInternetSnackbar(getActivity());
            // dismissAllowingStateLoss does not throw if the host's state has already been saved.
            dismissAllowingStateLoss();
        }
    }

    /**
     * The activity is cast without a check, so this sheet must be hosted by
     * WineClubSubscriptionManagementActivity. The refresh also runs after a failed load or an
     * offline dismissal.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        ((WineClubSubscriptionManagementActivity) getActivity()).refreshSubscription();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated with no parent; setContentView gives it the sheet container, which is read
        // again below for BottomSheetBehavior.
        View view = View.inflate(getContext(), soltator.web.app.R.layout.bottom_sheet_wine_club_maximum_price_picker, null);

        dialog.setContentView(view);

        ContentLoadingProgressBar progressBar = view.findViewById(soltator.web.app.R.id.progress_bar);
        ViewGroup nestedScrollView = view.findViewById(soltator.web.app.R.id.nested_scroll_view);

        View done = view.findViewById(soltator.web.app.R.id.done);
        done.setOnClickListener(new WineClubUpdateClickListener(this));

        ApiClient.getInstance().getRestInterface().getWineClubs(ApiClient.getStateCode()).enqueue(new Callback<List<WineClub>>() {

            @Override
            public void onResponse(Call<List<WineClub>> call, Response<List<WineClub>> response) {
                // The response can arrive after the fragment is removed, and this guard stops it
                // from touching views or calling dismiss then.
                if(!isAdded()) return;

                if(response.isSuccessful()) {
                    List<WineClub> wineClubs = response.body();

                    if(wineClubs != null) {
                        for(WineClub wineClub : wineClubs) {
                            // Clubs are matched by id, and the first match returns at once, so the
                            // dismiss below is skipped.
                            if(wineClubId == wineClub.id) {

                                // The selected option's position is treated as one-based: position
                                // 3 preselects index 2.
                                WineClubUtils.setupPriceRecyclers(nestedScrollView, wineClub.options, subscriptionInfo.selectedOption.position - 1, new WineClubOptionSelectedListener(WineClubMaximumPricePickerBottomSheetDialogFragment.this, wineClub));

                                nestedScrollView.setVisibility(View.VISIBLE);

                                // The progress bar is hidden only once the price lists have
                                // content.
                                progressBar.hide();
                                return;
                            }
                        }
                    }
                }

                // Reached when the response failed, the body was null or no club matched
                // wineClubId.
                dismiss();
            }

            @Override
            public void onFailure(Call<List<WineClub>> call, Throwable t) {
                if(!isAdded()) return;

                // A network failure also closes the sheet, and onDetach then still triggers the
                // refresh.
                dismiss();
            }
        });

        try {
            // BottomSheetBehavior.from throws when the parent's layout params carry no
            // BottomSheetBehavior. The exception is reported, not rethrown, so the sheet still
            // shows, but hiding it will not dismiss the fragment.
            BottomSheetBehavior.from((View) view.getParent()).addBottomSheetCallback(mBottomSheetCallback);
        } catch (Exception e) {
            CoreApplication.instance.reportError(e);
        }

        // The payload holds name/value pairs.
        CoreApplication.instance.logEventWithPayload(
                Analytics.Event.WINE_CLUB_MANAGEMENT_SHOW,
                new Serializable[]{
                        "Club ID", wineClubId,
                        "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                        "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                        "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null,
                        "Type", "Price options"});
    }
}
