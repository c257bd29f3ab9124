/*
 * Submits structure feedback for a vintage. It turns the per-style selections into one Structure,
 * makes sure a local user-vintage record exists, logs the submit and queues a job to send the
 * structure. It then updates the taste state on the vintage details screen and closes the
 * fragment. Later steps rely on fragment.userVintageId being set by the record step.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.elbevik.activities.TasteCharacteristicsStructureFeedbackFragment;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.UserVintageStructureJob;
import app.vintage.details.TasteCharacteristicsAdapter.TasteState;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class TasteSubmitClickListener implements View.OnClickListener {
    public final TasteCharacteristicsStructureFeedbackFragment fragment;
    /**
     * A raw list whose items are read as StructureSelection; any other element type fails the cast
     * in onClick.
     */
    public final List selections;
    public final Vintage vintage;

    public TasteSubmitClickListener(TasteCharacteristicsStructureFeedbackFragment fragment,
                                    List selections, Vintage vintage) {
        this.fragment = fragment;
        this.selections = selections;
        this.vintage = vintage;
    }

    @Override
    public final void onClick(View it) {
        TasteCharacteristicsStructureFeedbackFragment fragment = this.fragment;
        List selections = this.selections;
        Vintage vintage = this.vintage;
        TasteCharacteristics.Structure structure = new TasteCharacteristics.Structure();
        Iterator iterator = selections.iterator();

        // The outer loop body runs once and leaves through the break at its end.
        while (true) {
            while (iterator.hasNext()) {
                TasteCharacteristicsStructureFeedbackFragment.StructureSelection selection =
                        (TasteCharacteristicsStructureFeedbackFragment.StructureSelection) iterator.next();
                // The style's position picks the structure value that is set
                switch (selection.style.ordinal()) {
                    // Ordinals 0 to 4 map to intensity, tannin, sweetness, acidity and fizziness.
                    // Other ordinals are ignored, a repeated style keeps its last value, and
                    // styles that were not selected keep the new Structure's defaults.
                    case 0:
                        structure.intensity = selection.value;
                        break;
                    case 1:
                        structure.tannin = selection.value;
                        break;
                    case 2:
                        structure.sweetness = selection.value;
                        break;
                    case 3:
                        structure.acidity = selection.value;
                        break;
                    case 4:
                        structure.fizziness = selection.value;
                }
            }

            // The record is created only once: the id returned by the insert is kept on the
            // fragment, so a later submit reuses it.
            if (fragment.userVintageId == null) {
                UserVintage userVintage = new UserVintage();
                userVintage.setUser_id(CoreApplication.getCurrentUserId());
                userVintage.setVintage_id(fragment.vintageId);
                userVintage.setCreated_at(new Date());

                // The new record is linked to the local id of a freshly created label scan for
                // this vintage.
                userVintage.setLocal_label_id(CheckoutUtils.createLabelScanForVintage(vintage).getLocal_id());
                fragment.userVintageId = WineDatabaseHelper.getUserVintageDao().insert(userVintage);
                TasteCharacteristicsStructureFeedbackFragment.Listener listener = fragment.listener;
                if (listener != null) {
                    // Any non-null listener must be a
                    // VintageDetailsActivity.StructureFeedbackListener, or the cast fails.
                    VintageDetailsActivity.StructureFeedbackListener feedbackListener =
                            (VintageDetailsActivity.StructureFeedbackListener) listener;
                    // The details screen adopts this record only if it has none yet, and then
                    // refreshes its list.
                    if (feedbackListener.activity.userVintage == null) {
                        feedbackListener.activity.userVintage = userVintage;
                        feedbackListener.activity.localUserVintageId = userVintage.getLocal_id();
                        VintageDetailsActivity detailsActivity = feedbackListener.activity;
                        detailsActivity.feedbackUserVintageId = detailsActivity.localUserVintageId;
                        detailsActivity.binderAdapter.notifyDataSetChanged();
                    }
                }
            }

            if (fragment.isNew) {
                CoreApplication.instance.logEventWithPayload(Analytics.Event.TASTE_SUMMARY_STRUCTURE_FEEDBACK_SUBMIT);
            } else {
                CoreApplication.instance.logEventWithPayload(Analytics.Event.TASTE_SUMMARY_EDIT_SUBMIT);
            }

            // By this point userVintageId is either the existing id or the one from the insert
            // above.
            MainApplication.sessionManager.addJob(new UserVintageStructureJob(fragment.vintageId, fragment.userVintageId, structure));
            TasteCharacteristicsStructureFeedbackFragment.Listener listener = fragment.listener;
            if (listener != null) {
                VintageDetailsActivity.StructureFeedbackListener feedbackListener =
                        (VintageDetailsActivity.StructureFeedbackListener) listener;
                TasteState state = feedbackListener.activity.tasteCharacteristicsState;
                // The currently displayed pairs are kept as the previous pairs and the animated
                // positions are reset before the user structure is set and the taste binder
                // refreshed.
                state.editing = true;
                state.animatedPositions.clear();
                state.previousPairs = state.displayedPairs;

                VintageDetailsActivity detailsActivity = feedbackListener.activity;
                TasteState tasteState = detailsActivity.tasteCharacteristicsState;
                tasteState.showUserInput = true;
                tasteState.userStructure = structure;
                detailsActivity.refreshBinder(detailsActivity.tasteBinder);
            }

            // The fragment is dismissed only after the job is queued and the screen is updated.
            fragment.dismiss();
            break;
        }
    }
}
