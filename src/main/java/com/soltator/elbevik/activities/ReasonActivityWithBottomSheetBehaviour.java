/*
 * Shows a list of reasons in a bottom sheet and returns the one the user taps to the calling
 * screen. The intent's WINE_CLUB_REASON_TYPE extra picks where the reasons come from. Skip and
 * cancel reasons are fetched from the API with a matching title and subtitle, while sub-reasons
 * arrive ready-made in the WINE_CLUB_SUB_REASONS extra. The activity finishes without a result
 * when the type is missing or unknown, when sub-reasons are absent or empty, or when the sheet is
 * dragged to hidden. A tap on a reason hands it back through onClick.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.WineClubReason;
import soltator.web.app.R;

import app.market.adapters.ReasonAdapterGroup;
import app.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class ReasonActivityWithBottomSheetBehaviour  extends BaseActivity
        implements ReasonAdapterGroup.ReasonListener {
    public ReasonType type;
    public List<WineClubReason> subReasons;
    public Call<List<WineClubReason>> reasonsCall = null;
    public String title = null;
    public String subtitle = null;

    public RecyclerView recyclerView;
    public View progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason_with_bottom_sheet_behaviour);
        // A missing extra gives null, which none of the equals checks below match, so it falls to
        // the final else and the activity closes.
        type = (ReasonType) getIntent().getSerializableExtra("WINE_CLUB_REASON_TYPE");
        if(ReasonType.SKIP.equals(type)) {
            title = getString(R.string.skip_this_delivery);
            subtitle = getString(R.string.is_there_a_specific_reason_you_want_to_skip_this_box);
            reasonsCall = ApiClient.getInstance().getApi().getSkipReasons();
        } else if(ReasonType.CANCEL.equals(type)) {
            title = getString(R.string.we_are_sad_to_see_you_go);
            subtitle = getString(R.string.help_us_improve_the_club_by_letting_us_know_why_you_are_leaving);
            reasonsCall = ApiClient.getInstance().getApi().getUnsubscribeReasons();
        } else if(ReasonType.SUB_REASONS.equals(type)) {
            if(getIntent().hasExtra("WINE_CLUB_SUB_REASONS")) {
                // Sub-reasons leave title and subtitle null, and no network call is made for them.
                subReasons = (ArrayList<WineClubReason>) getIntent().getSerializableExtra("WINE_CLUB_SUB_REASONS");
                if(subReasons == null || subReasons.isEmpty()) {
                    // Returning right after finishing skips the view setup below, which would
                    // otherwise run on a closing activity.
                    supportFinishAfterTransition();
                    return;
                }
            } else
            {
                supportFinishAfterTransition();
                return;
            }

        } else {
            supportFinishAfterTransition();
            return;
        }

        Window window = getWindow();
        window.setStatusBarColor(getBaseContext().getColor(android.R.color.transparent));

        progressBar = findViewById(R.id.progress_bar);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // BottomSheetBehavior.from throws unless the recycler view's layout params carry a
        // bottom-sheet behaviour inside a CoordinatorLayout, so the layout must declare it that
        // way.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(recyclerView);

        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Dragging the sheet fully down closes the screen without calling setResult, so
                // the caller receives RESULT_CANCELED.
                if(newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        };

        // The behaviour adds a callback only once.
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);

        progressBar.setVisibility(View.GONE);

        if(ReasonType.SUB_REASONS.equals(type)) {
            // The sub-reason list is already in hand, so the adapter is set at once. The last two
            // flags are passed in the opposite order to the fetched case.
            ReasonAdapterGroup adapter = new ReasonAdapterGroup(this, title, subtitle, subReasons, this, false, true);
            recyclerView.setAdapter(adapter);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            reasonsCall.enqueue(new Callback<List<WineClubReason>>() {
                @Override
                public void onResponse(Call<List<WineClubReason>> call, Response<List<WineClubReason>> response) {
                    progressBar.setVisibility(View.GONE);
                    // An unsuccessful response, or a null or empty body, leaves the sheet with no
                    // adapter and the spinner hidden; the user can still dismiss it.
                    if (response.isSuccessful()) {
                        List<WineClubReason> reasons = response.body();
                        if (reasons != null && !reasons.isEmpty()) {
                            ReasonAdapterGroup adapter = new ReasonAdapterGroup(ReasonActivityWithBottomSheetBehaviour.this, title, subtitle, reasons, ReasonActivityWithBottomSheetBehaviour.this, true, false);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<WineClubReason>> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /** A reason was picked: it goes back, with the type asked for, to the screen that asked. */
    @Override
    public void onClick(WineClubReason reason) {
        Intent intent = new Intent();
        intent.putExtra("WINE_CLUB_REASON_TYPE", type);
        intent.putExtra("WINE_CLUB_SELECTED_REASON", reason);
        // The result must be set before finishing for the caller to receive it with RESULT_OK.
        setResult(RESULT_OK, intent);
        supportFinishAfterTransition();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * Selects which branch of onCreate loads the reasons, and is echoed back in the result intent
     * alongside the picked reason.
     */
    public enum ReasonType {
        SKIP, CANCEL, SUB_REASONS;
    }
}
