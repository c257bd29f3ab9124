/*
 * Polls the server for the outcome of one label scan, found by its processing id, and folds the
 * result into the local database, analytics and follow-up jobs. onRun loads the local LabelScan,
 * fetches the server copy, stops with a throw while the server answers 204, and copies statuses,
 * ids and the image onto the local row. It then links the user vintage tied to the scan and logs a
 * scan-result event built from the counters in EventCounter.pendingEvents, which the constructor
 * seeds and onRun clears. A match loads full vintage details and queues sync and review jobs; any
 * other status queues only user vintage syncs. onCancel marks the scan Failed, and outcomes are
 * announced through postEvent and EventBus holder objects.
 */
package app.jobs;

import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.views.PicassoHelper;

import app.analytics.Analytics;
import app.analytics.Analytics.Event;
import app.analytics.AnalyticsCategory;
import app.analytics.AnalyticsParam;
import app.api.ApiClient;
import app.analytics2.EventTracker;
import app.checkout.util.CheckoutUtils;
import app.core.EventCounter;
import app.database.WineDatabaseHelper;
import app.jobs.events.IdFlagHolder;
import app.jobs.events.IdHolder2;
import app.jobs.events.IdHolder5;
import app.jobs.events.IdHolder8;
import app.util.AppUtils;
import app.vintage.UserVintageUtils;
import app.vintage.VintageHelper;

import adventure.jobs.ReviewSubmitJob;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScanMatchJob extends BaseJob {

  private static final long serialVersionUID = -5381967798894889733L;

  public static final String TAG = ScanMatchJob.class.getSimpleName();

  /**
   * When true, the user vintage tied to the scan is pushed back to the server through extra queued
   * jobs; when false, only local data and analytics are updated.
   */
  public boolean syncEnabled;

  /**
   * Key used to find the local LabelScan row in both onRun and onCancel.
   */
  public final String processingId;

  /**
   * Used to build the per-user "scanfirst" preference key.
   */
  public final long userId;

  /**
   * Passes a queue name and a number to BaseJob and seeds the shared ping counter at "0", so the
   * first server reply in onRun raises it to "1".
   */
  public ScanMatchJob(int originId, String processingId, long userId) {

    super("queue1", 9, originId);

    this.processingId = processingId;
    this.userId = userId;
    EventCounter.pendingEvents.put("API - Times pinged", "0");
  }

  /**
   * Marks the local scan Failed and posts IdHolder5 carrying the scan's server id, unlike the
   * incomplete-upload path in onRun, which posts its local id.
   */
  @Override
  public void onCancel(int cancelReason, Throwable throwable) {

    LabelScan localScan = WineDatabaseHelper.getLabelScanDao().queryBuilder().where(LabelScanDao.Properties.Processing_id.eq(processingId)).unique();
    if (localScan != null) {
      localScan.setMatch_status(MatchStatus.Failed);
      localScan.update();
      postEvent(new IdHolder5(localScan.getId()));
    }
  }

  @Override
  public void onRun() throws Throwable {

    // greenDAO's unique() returns null when no row matches and throws if several rows share the
    // processing id.
    LabelScan localScan = WineDatabaseHelper.getLabelScanDao().queryBuilder().where(LabelScanDao.Properties.Processing_id.eq(processingId)).unique();

    if (localScan == null) {
      // No local scan for this processing id, nothing to report on.
      return;
    }

    Response<LabelScanBackend> serverResponse;

    // The scan has no server id until a first successful reply has been copied onto it, so the
    // processing id is used to ask for it until then.
    if (localScan.getId() == null){
      serverResponse = getRestApi().getLabel(localScan.getProcessing_id()).execute();
    } else {
      serverResponse = getRestApi().getLabel(localScan.getId()).execute();
    }

    LabelScanBackend labelScanResponse = null;

    if (serverResponse.isSuccessful()){
      labelScanResponse = serverResponse.body();
    } else {
      // A 404 ends the job without an error, so it is not retried and the scan keeps its current
      // status. Any other failure throws, so the job fails and its queue can run it again.
      if (serverResponse.code() == 404) {
        return;
      }
      throw new Throwable("Label scan request failed with code " + serverResponse.code());
    }

    // Counts server replies that got past the failure check: a stored "2" becomes "3", and a
    // missing entry starts at "1". This runs before the 204 check, so polls that are still pending
    // are counted too.
    String timesPinged = EventCounter.pendingEvents.get("API - Times pinged");
    EventCounter.pendingEvents.put("API - Times pinged",
        timesPinged == null ? "1" : String.valueOf(Integer.parseInt(timesPinged) + 1));

    // A 204 reply is successful but carries no body, so the throw also keeps the null body from
    // being read below.
    if (serverResponse.code() == 204) {// Still processing...
      throw new Throwable("Photo matching is still pending...");
    }

    // Copies the server's statuses and ids onto the local row; from here on the row holds a server
    // id, so later polls request it by that id.
    localScan.setId(labelScanResponse.getId());
    localScan.setUpload_status(labelScanResponse.getUpload_status());
    localScan.setMatch_status(labelScanResponse.getMatch_status());
    localScan.setVintage_id(labelScanResponse.getVintage_id());
    localScan.setLocation_id(labelScanResponse.getLocation_id());
    localScan.setMatch_message(labelScanResponse.getMatch_message());
    localScan.setUser_vintage_id(labelScanResponse.getUser_vintage_id());

    // The image is saved through CheckoutUtils and its location is kept on the scan as the image
    // id.
    WineImageBackend image = labelScanResponse.image;
    if (image != null) {
      CheckoutUtils.saveWineImage(image);
      localScan.setImage_id(image.getLocation());
    }
    // The scan is written to the database here, with or without an image, so the fields set above
    // are saved.
    localScan.update();

    // Finds the user vintage that points at this scan through its local label id; the other
    // condition comes from AppUtils.resolveApplication. The result is also used near the end of
    // onRun.
    UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().queryBuilder()
            .where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Local_label_id.eq(localScan.getLocal_id())).unique();

    if (userVintage != null) {
      // A server user vintage id on the scan replaces the row's id, which links the local entry to
      // its server record.
      if (localScan.getUser_vintage_id() != null) {
        userVintage.setId(localScan.getUser_vintage_id());
      }
      userVintage.setLocal_label_id(localScan.getLocal_id());
      userVintage.update();

      // Prefetches the region's wine image when the local vintage, wine and region are all
      // present.
      if (userVintage.getLocal_vintage() != null) {
        Wine localWine = userVintage.getLocal_vintage().getLocal_wine();
        if (localWine != null && localWine.getLocal_region() != null) {
          PicassoHelper.fetch(VintageHelper.getVariationUriForDensity(localWine.getLocal_region().getWineImage()));
        }
      }
    }

    // Until the upload is Completed, only a status event with the scan's local id is posted;
    // analytics, image prefetch and follow-up jobs all wait for a later run.
    if (!localScan.getUpload_status().equals(UploadStatus.Completed)) {
      postEvent(new IdHolder5(localScan.getLocal_id()));
      return;
    }

    if (labelScanResponse.image != null && VintageHelper.getVariationUri(labelScanResponse.image.variations) != null) {

        PicassoHelper.fetch(VintageHelper.getVariationUri(labelScanResponse.image.variations));
    }

    Long vintageId = localScan.getVintage_id();

    EventCounter.pendingEvents.put("API - Match status", localScan.getMatch_status().toString());
    // This is the elapsed time in milliseconds since the value kept in EventTracker.labelScanTime (set when the label scan was uploaded). For
    // example, a value of 1000 with a current time of 4500 gives "3500".
    EventCounter.pendingEvents.put("API - Response time", String.valueOf(System.currentTimeMillis() - EventTracker.labelScanTime));

    // The match status name, such as "Matched", becomes the "result" value of the event.
    String result = localScan.getMatch_status().name();

    Integer eventCount = EventCounter.incrementEventCount(Event.CAMERA_FLOW__BUTTON_SCAN_RESULT);

    // The payload is a flat list of alternating keys and values; three fixed pairs come first,
    // then every pending counter collected since the constructor.
    List<Serializable> list = new ArrayList<>(40);
    list.add("result");
    list.add(result);
    list.add("Event occurences");
    list.add(String.valueOf(eventCount));
    list.add("Unmatched screen test");
    list.add("1");

    for (Map.Entry<String, String> entry : EventCounter.pendingEvents.entrySet()) {
      list.add(entry.getKey());
      list.add(entry.getValue());
    }

    CoreApplication.instance.logEventWithPayload(Event.CAMERA_FLOW__BUTTON_SCAN_RESULT, list.toArray(new Serializable[list.size()]));

    // Clearing after logging means the counters, including the ping count, are reported with one
    // result event only.
    EventCounter.pendingEvents.clear();

    if (MatchStatus.Matched.equals(localScan.getMatch_status())) {

      // The flag is stored per user under "scanfirst" plus the user id, for example "scanfirst42"
      // for user 42, and it defaults to false.
      boolean hasScannedBefore = CoreApplication.instance.getWineListPreferences().getBoolean(new StringBuilder("scanfirst").append(userId).toString(), false);

      if (!hasScannedBefore) {

        CoreApplication.instance.logEventWithPayload(Event.CAMERA_FLOW_RESPONSE_FIRST_SUCCESSFUL_SCAN);

        CoreApplication.instance.getWineListPreferences().edit().putBoolean(new StringBuilder("scanfirst").append(userId).toString(), true).apply();

        Analytics.setUserProperty("Has scanned 1st wine", Boolean.TRUE);
      }

      // Loads full vintage details for the matched vintage, sending the vintage id as a decimal
      // string and the stored "pref_key_state" preference, which is null when unset.
      Response<VintageBackend> vintage = ApiClient.getInstance().getApi().getVintageDetails(String.valueOf((long) vintageId),
              true,
              TopListInclude.reference,
              false,
              null,
              null, CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null)).execute();

      if (vintage.isSuccessful()) {

        VintageBackend fullVintage = vintage.body();
        VintageHelper.saveVintage(fullVintage, false);

        localScan.setVintage(fullVintage);

        // The user vintage is read again with the same query as before.
        UserVintage uv = WineDatabaseHelper.getUserVintageDao().queryBuilder().where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                UserVintageDao.Properties.Local_label_id.eq(localScan.getLocal_id())).unique();

        if (uv != null) {

          // The row's own server id is preferred; the scan's user vintage id is used when the row
          // has none.
          Long id = uv.getId();
          if (id == null) {
            id = localScan.getUser_vintage_id();
          }

          UserVintageBackend updatedUserVintage;

          if (id != null) {
              // The server copy is fetched, and the local-only fields (note, price, review,
              // drinking window, place, local ids) are copied onto it so saving it keeps what the
              // user entered on the device.
              Response<UserVintageBackend> apiResponse = getRestApi().getUserVintage(id, Boolean.TRUE).execute();

            if (apiResponse.isSuccessful()) {
              updatedUserVintage = apiResponse.body();
              updatedUserVintage.setLocal_id(uv.getLocal_id());
              updatedUserVintage.setPersonal_note(uv.getPersonal_note());
              updatedUserVintage.setLocal_price(uv.getLocal_price());
              updatedUserVintage.setLocal_review(uv.getLocal_review());
              updatedUserVintage.setDrinkingWindow(uv.getDrinkingWindow());
              updatedUserVintage.setLocal_label_id(localScan.getLocal_id());
              updatedUserVintage.setPlace(uv.getPlace());

              DrinkingWindowSaveJob.syncDrinkingWindow(uv, updatedUserVintage);
              UserVintageUtils.saveForCurrentUserWithFlag(updatedUserVintage, true);
              PicassoHelper.fetch(Uri.parse(CheckoutUtils.addScheme(updatedUserVintage.image.getLocation())));
            }
          }

          // The row is linked to the full vintage and written whether or not the user vintage
          // fetch above succeeded.
          uv.setLocal_vintage(fullVintage);
          uv.update();

          // One upload job is queued for each local field that holds a value, and only when a user
          // vintage id is known.
          if (syncEnabled) {
            if (id != null && vintage.isSuccessful()) {
              if (uv.getPersonal_note() != null) {
                // sync notes
                SaveUserVintageJob sj = new SaveUserVintageJob(uv);
                MainApplication.sessionManager.addJob(sj);
              }

              if (uv.getLocal_price() != null) {
                // sync prices
                UploadUserVintageJob uvj = new UploadUserVintageJob(uv);
                MainApplication.sessionManager.addJob(uvj);
              }

              if (uv.getLocal_review() != null) {
                ReviewSubmitJob sj = new ReviewSubmitJob(uv, uv.getLocal_review());
                MainApplication.sessionManager.addJob(sj);
              }

              if (uv.getDrinkingWindow() != null) {
                DrinkingWindowSaveJob uvj = new DrinkingWindowSaveJob(uv);
                MainApplication.sessionManager.addJob(uvj);
              }

              if (uv.getPlace() != null) {
                SaveUserVintageJob2 sj = new SaveUserVintageJob2(uv);
                MainApplication.sessionManager.addJob(sj);
              }
            }
          }
        }
      }

      // Logs the first-scan analytics event once per user; when no style id is reachable, the
      // parameter is sent as the text "null".
      if (!hasScannedBefore) {
        Long styleId = null;
        if (localScan.getVintage() != null
                && localScan.getVintage().getLocal_wine() != null
                && localScan.getVintage().getLocal_wine().getStyle_id() != null) {
          styleId = localScan.getVintage().getLocal_wine().getStyle_id();
        }

        CoreApplication.instance.logEventWithArgs(
                AnalyticsCategory.FIRST_SCAN,
                new AnalyticsParam("Vintage ID", String.valueOf(vintageId), true, true),
                new AnalyticsParam("Wine Style ID", String.valueOf(styleId), true, true)
        );
      }

      // Uses the user vintage found before the branch; a review without a server id has not been
      // submitted yet, so a submit job is queued.
      if (userVintage != null) {
        Review review = userVintage.getLocal_review();
        if (review != null) {
          if (review.getId() == null) {
            // we haven't posted this review up to backend yet
            ReviewSubmitJob submitReview = new ReviewSubmitJob(userVintage, review);
            MainApplication.sessionManager.addJob(submitReview);
          }
        }
      }

      // Reviews for the matched vintage are synced in a separate job, which is passed 100.
      VintageReviewsSyncJob submitVintageReviewsJob = new VintageReviewsSyncJob(localScan.getVintage_id(), 100);
      MainApplication.sessionManager.addJob(submitVintageReviewsJob);

      // Winery reviews are synced only when the scan's vintage resolves to a wine with a winery
      // id.
      if (localScan.getVintage() != null && localScan.getVintage().getLocal_wine() != null) {
        if (localScan.getVintage().getLocal_wine().getWinery_id() != null) {
          SyncWineryReviewsJob submitWineryReviewsJob =
              new SyncWineryReviewsJob(localScan.getVintage_id(), localScan.getVintage().getLocal_wine().getWinery_id(),
                  localScan.getVintage().getWine_id());
          MainApplication.sessionManager.addJob(submitWineryReviewsJob);
        }
      }

      // The scan is reloaded from the database before its local id is posted with the flag true,
      // which marks a match.
      localScan.refresh();
      postEvent(new IdFlagHolder(localScan.getLocal_id(), true));

    } else {

      // For a scan that is not matched, only the locally stored label image is prefetched.
      Uri uri = VintageHelper.getLocalImageUri(localScan.getWineImage());
      if (localScan.getWineImage() != null && uri != null) {
        PicassoHelper.fetch(uri);
      }

      // Unlike the matched branch, the note, price and place jobs here are queued whenever an id
      // is known, even if the server fetch fails.
      if (syncEnabled) {
        UserVintage uv =
            WineDatabaseHelper.getUserVintageDao().queryBuilder().where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                UserVintageDao.Properties.Local_label_id.eq(localScan.getLocal_id())).unique();

        UserVintageBackend ub = null;
        if (uv != null) {
          Long id = uv.getId();
          if (id == null) {
            id = localScan.getUser_vintage_id();
          }
          if (id != null) {
              Response<UserVintageBackend> apiResponse = getRestApi().getUserVintage(id, Boolean.TRUE).execute();

            if (apiResponse.isSuccessful()) {
              ub = apiResponse.body();
              ub.setLocal_id(uv.getLocal_id());
              ub.setPersonal_note(uv.getPersonal_note());
              ub.setLocal_price(uv.getLocal_price());
              ub.setLocal_review(uv.getLocal_review());
              ub.setDrinkingWindow(uv.getDrinkingWindow());
              ub.setLocal_label_id(localScan.getLocal_id());
              ub.setPlace(uv.getPlace());

              DrinkingWindowSaveJob.syncDrinkingWindow(uv, ub);
              UserVintageUtils.saveForCurrentUserWithFlag(ub, true);
            }

            if (uv.getPersonal_note() != null) {
              // sync notes
              SaveUserVintageJob sj = new SaveUserVintageJob(uv);
              MainApplication.sessionManager.addJob(sj);
            }

            if (uv.getLocal_price() != null) {
              // sync prices
              UploadUserVintageJob uvj = new UploadUserVintageJob(uv);
              MainApplication.sessionManager.addJob(uvj);
            }

            if (uv.getPlace() != null) {
              SaveUserVintageJob2 sj = new SaveUserVintageJob2(uv);
              MainApplication.sessionManager.addJob(sj);
            }
          }

          // The local row is written whenever one was found, with or without an id.
          uv.update();
        }

        if (uv != null) {
          Review review = uv.getLocal_review();
          if (review != null) {
            if (review.getId() == null) {
              // we haven't posted this review up to backend yet
              ReviewSubmitJob submitReview = new ReviewSubmitJob(uv, review);
              MainApplication.sessionManager.addJob(submitReview);
            }
          }
        }
      }

      localScan.refresh();

      // The false flag tells listeners that the scan ended without a match.
      postEvent(new IdFlagHolder(localScan.getLocal_id(), false));
    }

    // These two events are posted only when the server linked a user vintage to the scan and a
    // local user vintage was found before the branch.
    if (localScan.getUser_vintage_id() != null) {
        if (userVintage != null) {
            EventBus.getDefault().post(new IdHolder2(userVintage.getLocal_id()));
            EventBus.getDefault().post(new IdHolder8(userVintage.getLocal_id()));
        }
    }
  }
}
