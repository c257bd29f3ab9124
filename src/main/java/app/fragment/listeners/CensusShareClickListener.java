/*
 * Handles the census dialog's open action: it snoozes the census for 180 (in whatever unit
 * scheduleSnooze uses), records an "open" action, opens the segment's URL with country, group and
 * client headers when the host activity supplies a launcher, and finally dismisses the dialog.
 */
package app.fragment.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.fragments.CensusDialogFragment;
import com.soltator.models.CensusSegmentConfig;

import app.api.ApiClient;
import d.v.callbacks.RatingSource;
import app.vintage.CustomTabLauncher;

public final class CensusShareClickListener implements View.OnClickListener {
    public final CensusDialogFragment fragment;
    public final FragmentActivity activity;
    public final CensusSegmentConfig config;

    public CensusShareClickListener(CensusDialogFragment censusDialogFragment, FragmentActivity fragmentActivity, CensusSegmentConfig censusSegmentConfig) {
        this.fragment = censusDialogFragment;
        this.activity = fragmentActivity;
        this.config = censusSegmentConfig;
    }

    @Override
    public final void onClick(View view) {
        CensusDialogFragment censusDialogFragment = this.fragment;
        FragmentActivity fragmentActivity = this.activity;
        CensusSegmentConfig censusSegmentConfig = this.config;
        // The snooze and the tracking run before any launch, so both happen even when the activity
        // is not a RatingSource.
        censusDialogFragment.scheduleSnooze(180);
        censusDialogFragment.trackAction("open");
        // Activities that do not implement RatingSource skip the page entirely, but the dialog
        // still closes.
        if (fragmentActivity instanceof RatingSource) {
            CustomTabLauncher customTabLauncher = ((RatingSource) fragmentActivity).getFilter();
            // Only the URL is given; the five other arguments are passed as null.
            customTabLauncher.setUrl(censusSegmentConfig.url, null, null, null, null, null);
            customTabLauncher.addHeader("user_country", ApiClient.getCountryCode());
            customTabLauncher.addHeader("user_group", censusDialogFragment.group);
            customTabLauncher.addHeader("client", "Android");
            customTabLauncher.launchCustomTab();
        }
        censusDialogFragment.dismiss();
    }
}
