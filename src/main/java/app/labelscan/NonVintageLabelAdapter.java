/*
 * Builds the sectioned list for a label scan that has no vintage match: a label-scan header, a buy
 * section, an optional "where did you get it" prompt and a wine-log section, added to binders in
 * that order. The userVintage field feeds the buy and log sections. refreshVintage reloads it and
 * rebuilds the log, and updateReviewSection syncs its single local review. Dismissing the prompt
 * stores a preference flag, so adapters built later leave the prompt out.
 */
package app.labelscan;

import com.soltator.databasemanager.vivinomodels.Vintage;
import app.recycler.sections.AdapterGroup;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.winedetails.NonVintageLabelActivity;

import app.checkout.util.CheckoutUtils;
import app.labelscan.sections.LabelScanAdapter;
import app.util.AppUtils;
import app.vintage.details.BuyItemAdapter;
import app.vintage.details.LogSection;
import app.vintage.details.ReviewListAdapter;
import app.vintage.details.WhereDidYouGetItAdapter;
import app.vintage.details.WineLogAdapter;

import java.util.Collections;

/**
 * Serves as its own listener for the prompt section, so onLearnMoreClick below handles the
 * prompt's dismissal.
 */
public class NonVintageLabelAdapter extends AdapterGroup implements WhereDidYouGetItAdapter.WhereDidYouGetItListener {
    public final WhereDidYouGetItAdapter whereDidYouGetSection;
    public final BuyItemAdapter vintageSection;
    public final WineLogAdapter reviewSection;
    /**
     * Not final: refreshVintage reloads this object in place, and updateReviewSection hands it to
     * the buy section when notifying.
     */
    public UserVintage userVintage;

    public NonVintageLabelAdapter(BuyItemAdapter.BuyItemHost activity, LabelScan labelScan, UserVintage userVintage) {

        this.userVintage = userVintage;
        // The activity is cast to NonVintageLabelActivity here and again for the log section, so
        // callers must pass that type even though the parameter is typed as BuyItemHost.
        binders.add(new LabelScanAdapter(this, userVintage, labelScan, (NonVintageLabelActivity) activity));

        // Both stay null when their source object is null; BuyItemAdapter takes them as nullable.
        Vintage vintage = userVintage != null ? userVintage.getLocal_vintage() : null;
        Long labelId = labelScan != null ? labelScan.getLocal_id() : null;
        vintageSection = new BuyItemAdapter(this, activity, userVintage, vintage, null, labelId);
        binders.add(vintageSection);

        whereDidYouGetSection = new WhereDidYouGetItAdapter(this, this);
        // The prompt section is always created so that onLearnMoreClick can reach it. It is added
        // to the list only while the flag is unset, and the flag defaults to false.
        boolean shown = CoreApplication.instance.getWineListPreferences().getBoolean("where_did_you_get_it_shown", false);
        if (!shown) {
            binders.add(whereDidYouGetSection);
        }

        reviewSection = new WineLogAdapter(this, (NonVintageLabelActivity) activity, null);
        // Fills the log section from the user vintage before the first review sync. This call
        // passes true, where refreshVintage passes false.
        CheckoutUtils.bindVintageActions(userVintage, null, reviewSection, true);
        // Passes false because nothing is bound to the list yet, so no change notices are sent.
        updateReviewSection(false);
        binders.add(reviewSection);
    }

    @Override
    public void onLearnMoreClick() {
        // Storing the flag first means any adapter built later skips the prompt. Hiding the
        // section and notifying then updates the current list at once.
        AppUtils.putBooleanPreference(CoreApplication.instance, "where_did_you_get_it_shown", true);
        whereDidYouGetSection.visible = false;
        whereDidYouGetSection.a.notifyDataSetChanged();
    }

    public void refreshVintage() {
        // With no user vintage there is nothing to reload, and the log stays as it was built.
        if (userVintage == null) {
            return;
        }
        userVintage.refresh();

        // The log entries are rebuilt from the reloaded user vintage.
        reviewSection.infoAdapter.items.clear();
        CheckoutUtils.bindVintageActions(userVintage, null, reviewSection, false);
        refreshSections();
    }


    /**
     * Refreshes the log section and then reports its data as changed. refreshVintage calls this
     * after rebuilding the log entries.
     */
    public final void refreshSections() {
        reviewSection.refresh();

        reviewSection.notifyDataChanged();
        reviewSection.notifyDataChanged();
    }

    /**
     * Shows the user vintage's local review as the only review, or empties the review list when
     * there is none. When notify is true, the buy section gets the current user vintage and both
     * sections are reported as changed. The constructor passes false.
     */
    public void updateReviewSection(boolean notify) {
        if(userVintage == null) {
            return;
        }
        if (userVintage.getLocal_review() != null) {
            reviewSection.setReviews(Collections.singletonList(userVintage.getLocal_review()));
            if (notify) {
                reviewSection.refresh();
            }
        } else {
            // Clear the shown reviews and report the removed range
            ReviewListAdapter reviewList = reviewSection.reviewsAdapter;
            // The size read, the clear and the removal notice run while holding the list's lock,
            // and an empty list sends no notice. For example, with 2 reviews, both are cleared and
            // positions 0 to 2 are reported removed.
            synchronized (reviewList) {
                if (!reviewList.reviews.isEmpty()) {
                    int size = reviewList.reviews.size();
                    reviewList.reviews.clear();
                    reviewList.a.notifySectionItemRangeRemoved(reviewList, 0, size);
                }
            }
        }
        if (notify) {
            vintageSection.userVintage = userVintage;

            vintageSection.notifyDataChanged();

            reviewSection.notifyDataChanged();
        }

    }
}
