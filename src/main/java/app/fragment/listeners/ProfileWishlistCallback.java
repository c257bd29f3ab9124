/*
 * RxJava action that builds the profile's wishlist sections once the wishlist vintages arrive. It
 * first queues a refresh job for label scans that have no matched vintage yet, then adds a recent
 * scans section to the profile adapter's binders. In shop markets it also adds two hidden market
 * bands and loads each on its own thread. setupAdapters comes last, after every binder has been
 * added.
 */
package app.fragment.listeners;

import rx.functions.Action1;
import android.app.Activity;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.ProfileFragment;

import app.jobs.ScanRefreshJob;
import app.market.band.FromYourWishlistBand;
import app.market.band.WorthTastingAgainBand;
import app.analytics.Analytics;
import app.ui.adapters.RecentScansSection;
import app.vintage.TrackingSource;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public final class ProfileWishlistCallback implements Action1
{
    public final ProfileFragment fragment;


    public ProfileWishlistCallback(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public final void call(Object wishlist)
    {
        ProfileFragment viewFragment = this.fragment;

        // The untyped argument is cast to a raw List and given as-is to the recent scans section.
        List
            wishlistVintages =
            (List) wishlist;

        Activity activity = viewFragment.getActivity();

        // All work is skipped when the fragment is detached or its activity is closing, because
        // the sections below need the activity.
        if (activity == null || activity.isFinishing())
        {
            return;
        }

        List<UserVintage> userVintages = viewFragment.userVintages;

        if (userVintages != null)
        {
            ArrayList<Long> labelScanIds = new ArrayList<>();
            for (UserVintage vintage : userVintages)
            {
                // Only scans not yet linked to a vintage that have a saved scan id are collected,
                // e.g. a vintage with a null vintage id whose label scan has id 42 adds 42.
                if (vintage.getVintage_id() == null && vintage.getLabelScan() != null && vintage.getLabelScan().getId() != null)
                {
                    labelScanIds.add(vintage.getLabelScan().getId());
                }
            }

            // No job is queued when no scan qualifies.
            if (!labelScanIds.isEmpty())
            {
                MainApplication.sessionManager.addJob(new ScanRefreshJob(null, labelScanIds));
            }
        }

        final RecentScansSection section = new RecentScansSection(viewFragment.adapter, wishlistVintages, viewFragment.getActivity());

        viewFragment.vintageAdapter = section;

        viewFragment.adapter.binders.add(section);

        if (MainApplication.isInShopMarkets())
        {
            final FromYourWishlistBand wishlistElbeVik = new FromYourWishlistBand(viewFragment.adapter, viewFragment.getActivity(), viewFragment.getActivity().getSupportFragmentManager());

            wishlistElbeVik.titleResId = R.string.your_wishlisted_wines_ready_to_buy;
            wishlistElbeVik.showBandType = Analytics.Event.PROFILE_BAND_SHOW;
            wishlistElbeVik.actionBandType = Analytics.Event.PROFILE_BAND_ACTION;
            wishlistElbeVik.marketType = TrackingSource.PROFILE;

            // Starts hidden before it is added to the binders, while its load task runs on a
            // separate thread.
            wishlistElbeVik.visible = false;

            viewFragment.adapter.binders.add(wishlistElbeVik);

            // Each band gets its own new thread, and the band object is shared with that thread.
            new Thread(new WishlistBandLoadTask(viewFragment, wishlistElbeVik))
                    .start();
            final WorthTastingAgainBand restockElbeVik = new WorthTastingAgainBand(viewFragment.adapter, viewFragment.getActivity(), viewFragment.getActivity().getSupportFragmentManager());

            restockElbeVik.titleResId = R.string.restock_your_favorites;
            restockElbeVik.showBandType = Analytics.Event.PROFILE_BAND_SHOW;
            restockElbeVik.actionBandType = Analytics.Event.PROFILE_BAND_ACTION;
            restockElbeVik.marketType = TrackingSource.PROFILE;

            restockElbeVik.visible = false;

            viewFragment.adapter.binders.add(restockElbeVik);

            new Thread(new RestockBandLoadTask(viewFragment, restockElbeVik)).start();
        }

        // Must stay after all the binders.add calls above, so setup sees every section and band.
        viewFragment.setupAdapters();
    }
}
