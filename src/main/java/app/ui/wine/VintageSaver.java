/*
 * Finishes saving a vintage for a user vintage or a label scan and opens its details screen. When
 * isNew is true, it refreshes the local record, queues jobs for any unsent review and drinking
 * window, opens details, and closes the activity at once. Otherwise it asks the server to create a
 * vintage for the wine id and name; on success it stores the vintage, links it to the user vintage
 * or label scan, queues the same follow-up jobs, opens details and closes; on any error it shows a
 * toast.
 */
package app.ui.wine;

import androidx.fragment.app.FragmentActivity;

import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.checkout.util.CheckoutUtils;
import app.api.ApiClient;
import app.jobs.ChangeUserVintageJob;
import app.jobs.DrinkingWindowSaveJob;
import adventure.jobs.ReviewSubmitJob;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;
import app.vintage.VintageHelper;

import soltator.web.app.R;

import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
public class VintageSaver {
    public static final String TAG = "d";

    /**
     * When userVintage is null, labelScan is used instead and must then be non-null; a wineId of
     * -1 is rejected only when isNew is false.
     */
    public static void saveVintage(final FragmentActivity activity, boolean isNew, final UserVintage userVintage, final LabelScan labelScan, final String name, final long wineId) {
        if (isNew) {
            if (userVintage != null) {
                // Refreshed before its review and drinking window are read, so both checks use the
                // refreshed state.
                userVintage.refresh();
                Review lastReview = userVintage.getLocal_review();
                // A review job is queued only when a local review exists and has no id yet; a null
                // review or one that already has an id is skipped.
                if (!(lastReview == null || lastReview.getId() != null)) {
                    MainApplication.sessionManager.addJob(new ReviewSubmitJob(userVintage, lastReview));
                }
                if (userVintage.getDrinkingWindow() != null) {
                    MainApplication.sessionManager.addJob(new DrinkingWindowSaveJob(userVintage));
                }
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
                builder.setUserVintage(userVintage);
                // The source tag differs by path: NON_MATCHED_LIGHT here, NON_MATCHED_SEARCH after
                // a vintage is created.
                builder.fromScreen = TrackingSource.NON_MATCHED_LIGHT;
                builder.launch();
            } else {
                labelScan.refresh();
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
                builder.setVintageId(labelScan.getVintage_id());
                builder.fromScreen = TrackingSource.NON_MATCHED_LIGHT;
                builder.launch();
            }
            // In both isNew branches the activity closes right after details launch, running its
            // exit transition if it has one.
            activity.supportFinishAfterTransition();
            return;
        }
        // Boxed only for the comparison; e.g. a wineId of -1 throws IllegalArgumentException
        // before any request is sent.
        Long boxedWineId = Long.valueOf(wineId);
        if (boxedWineId.longValue() != -1) {
            // The request is asynchronous, so this method returns right after enqueuing; the
            // activity closes only after a successful reply.
            ApiClient.getInstance().getService().createNewVintage(boxedWineId, name, new CreateNewVintageBody()).enqueue(new Callback<VintageBackend>() {
                @Override
                public void onResponse(Call<VintageBackend> call, Response<VintageBackend> v1Response) {
                    VintageBackend backendVintage = v1Response.body();
                    // A success status with an empty body counts as a failure and only shows the
                    // toast.
                    if (v1Response.isSuccessful() && backendVintage != null) {
                        VintageHelper.saveVintage(backendVintage, false);
                        // When the reply carries no wine, the requested wine id is set on the
                        // vintage and saved, so the vintage still refers to its wine.
                        if (backendVintage.wine == null) {
                            backendVintage.setWine_id(wineId);
                            backendVintage.update();
                        }
                        if (userVintage != null) {
                            userVintage.setLocal_vintage(backendVintage);
                            LabelScan _labelScan = labelScan;
                            if (_labelScan == null) {
                                // Without a label scan, a new one is created for the vintage, and
                                // its local id is linked instead.
                                userVintage.setLocal_label_id(((CheckoutUtils) null).createLabelScanForVintage(backendVintage).getLocal_id());
                            } else {
                                userVintage.setLocal_label_id(_labelScan.getLocal_id());
                            }
                            // The user vintage is saved locally, then ChangeUserVintageJob is
                            // queued, followed by the review and drinking window jobs under the
                            // same rules as the isNew path.
                            userVintage.update();
                            MainApplication.sessionManager.addJob(new ChangeUserVintageJob(userVintage));
                            Review lastReview = userVintage.getLocal_review();
                            if (!(lastReview == null || lastReview.getId() != null)) {
                                MainApplication.sessionManager.addJob(new ReviewSubmitJob(userVintage, lastReview));
                            }
                            if (userVintage.getDrinkingWindow() != null) {
                                MainApplication.sessionManager.addJob(new DrinkingWindowSaveJob(userVintage));
                            }

                            VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
                            builder.setUserVintage(userVintage);
                            builder.fromScreen = TrackingSource.NON_MATCHED_SEARCH;
                            builder.launch();
                        } else {
                            // With no user vintage, the label scan is marked as matched to the new
                            // vintage, and its match message is cleared.
                            labelScan.setVintage(backendVintage);
                            labelScan.setMatch_status(MatchStatus.Matched);
                            labelScan.setMatch_message(null);
                            labelScan.update();

                            VintageDetailsIntentBuilder builder3 = new VintageDetailsIntentBuilder(activity);
                            builder3.setVintageId(labelScan.getVintage_id());
                            // Unlike the isNew path, this launch also passes the label scan
                            // itself.
                            builder3.setLabelScan(labelScan);
                            builder3.fromScreen = TrackingSource.NON_MATCHED_SEARCH;
                            builder3.launch();
                        }
                        activity.supportFinishAfterTransition();
                    } else {
                        // Unsuccessful or bodyless replies leave the activity open.
                        MainApplication.showToast(R.string.something_went_wrong_please_try_again_later);
                    }
                }

                @Override
                public void onFailure(Call<VintageBackend> call, Throwable t) {
                    // Network or parsing failures show the same toast and also leave the activity
                    // open.
                    MainApplication.showToast(R.string.something_went_wrong_please_try_again_later);
                }
            });
        } else {
            throw new IllegalArgumentException("no wine id");
        }
    }
}
