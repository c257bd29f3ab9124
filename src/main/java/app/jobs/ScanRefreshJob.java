/*
 * Re-polls the server for label scans that have not reached a final match status and saves what
 * comes back. The constructor keeps only the local ids of the given scans, so onRun reloads each
 * one from the database; remoteIds are looked up by server id, and an id with no local row gets a
 * new, unsaved LabelScan. Each scan whose status still needs refreshing goes through refreshScan,
 * which stores the server copy and merges the linked user vintage. Non-null results collect in
 * refreshedScans and are posted at the end as one LabelScanListHolder2.
 */
package app.jobs;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.util.Log;

import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.events.LabelScanListHolder2;
import app.vintage.UserVintageUtils;

import adventure.jobs.ReviewSubmitJob;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.DaoException;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScanRefreshJob extends BaseJob {

  public static final String TAG = ScanRefreshJob.class.getSimpleName();

  /**
   * Only ids are kept, so onRun works on the rows as they are in the database when the job runs.
   */
  public final List<Long> localIds = new ArrayList<>();

  /**
   * Filled during onRun and posted as a whole at its end.
   */
  public final List<LabelScan> refreshedScans = new ArrayList<>();

  public final List<Long> remoteIds;

  /**
   * A null list of scans leaves localIds empty; remoteIds is kept as given and may be null.
   */
  public ScanRefreshJob(List<LabelScan> labelScans, List<Long> remoteIds) {

    super("queue1", 10);

    if (labelScans != null) {

      for (LabelScan labelScan : labelScans) {

        localIds.add(labelScan.getLocal_id());
      }
    }
    this.remoteIds = remoteIds;
  }

  @Override
  public void onRun() throws Throwable {

    for (Long localId : localIds) {

      LabelScan localScan = WineDatabaseHelper.getLabelScanDao().load(localId);

      if (localScan == null) {
        continue;
      }

      if (needsRefresh(localScan.getMatch_status())) {

        LabelScan label = refreshScan(localScan);
        if (label != null) {
          refreshedScans.add(label);
        }
      }
    }

    if (remoteIds != null && !remoteIds.isEmpty()) {

      for (Long id : remoteIds) {

        // A server id with no local row gets a new LabelScan carrying only that id; its null
        // status passes needsRefresh, so it is always requested.
        LabelScan localScan = WineDatabaseHelper.getLabelScanDao().queryBuilder().where(LabelScanDao.Properties.Id.eq(id)).unique();
        if (localScan == null) {
          localScan = new LabelScan();
          localScan.setId(id);
        }

        if (needsRefresh(localScan.getMatch_status())) {
          LabelScan label = refreshScan(localScan);
          if (label != null) {
            refreshedScans.add(label);
          }
        }
      }
    }

    EventBus.getDefault().post(new LabelScanListHolder2(refreshedScans));
  }

  /**
   * Returns the server copy of the scan after saving it, or null when the server is still
   * processing (204), when the request fails, or on an IOException, which is recorded. Any other
   * Throwable reaches the caller.
   */
  public final LabelScan refreshScan(LabelScan scan) throws Throwable{

    try {
      Response<LabelScanBackend> serverResponse;

      if (scan.getId() == null) {
        serverResponse = getRestApi().getLabel(scan.getProcessing_id()).execute();
      } else {
        serverResponse = getRestApi().getLabel(scan.getId()).execute();
      }

      LabelScanBackend response = null;

      if (serverResponse.isSuccessful()) {
        if (serverResponse.code() == 204) {
          return null;
        }

        response = serverResponse.body();

        // When the scan already has a local row, its local id is put on the server copy before
        // saveLabelScan stores it.
        LabelScan localScan = WineDatabaseHelper.getLabelScanDao().load(scan.getLocal_id());
        if (localScan != null) {
          response.setLocal_id(localScan.getLocal_id());
        }

        CheckoutUtils.saveLabelScan(response);

        if (response.getUser_vintage_id() != null) {

          UserVintage uv = WineDatabaseHelper.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(response.getUser_vintage_id())).unique();

          // The user vintage is requested through ApiClient even when no local row has that id,
          // but the merge and save below happen only when a local row exists.
          Response<UserVintageBackend> backendResponse =
                  ApiClient.getInstance().getApi().getUserVintage(response.getUser_vintage_id(), Boolean.TRUE).execute();

          if (backendResponse.isSuccessful()) {

            UserVintageBackend updatedUserVintage = backendResponse.body();
            if (uv != null) {
              updatedUserVintage.setLocal_id(uv.getLocal_id());
              updatedUserVintage.setLabelScan(response);
              updatedUserVintage.setLocal_id(uv.getLocal_id());
              updatedUserVintage.setPersonal_note(uv.getPersonal_note());
              updatedUserVintage.setLocal_price(uv.getLocal_price());
              updatedUserVintage.setLocal_review(uv.getLocal_review());
              updatedUserVintage.setDrinkingWindow(uv.getDrinkingWindow());
              updatedUserVintage.setLocal_label_id(response.getLocal_id());

              // The place is read before the save and set again afterwards, then the merged record
              // is written and the local row reloaded; a DaoException at this step is logged and
              // recorded instead of ending the job.
              Place place = uv.getPlace();

              DrinkingWindowSaveJob.syncDrinkingWindow(uv, updatedUserVintage);
              UserVintageUtils.saveForCurrentUserWithFlag(updatedUserVintage, true);

              try {
                updatedUserVintage.setPlace(place);
                updatedUserVintage.update();
                uv.refresh();
              } catch (DaoException e) {
                Log.e(TAG, "DaoException: " + e);
                FirebaseCrashlytics.getInstance().recordException(e);
              }
            }

            if (uv != null) {
              Review review = uv.getLocal_review();
              // A review that has no server id is submitted only once the scan has a vintage id.
              if (response.getVintage_id() != null) {
                if (review != null) {
                  if (review.getId() == null) {
                    // we haven't posted this review up to backend yet
                    ReviewSubmitJob submitReview = new ReviewSubmitJob(uv, review);
                    MainApplication.sessionManager.addJob(submitReview);
                  }
                }
              }
            }
          }
        }
      } else {
        // A 404 marks the scan NotFound, which needsRefresh treats as final; the change is written
        // only for scans that have a local row, so a scan built from a remote id stays unsaved.
        if (404 == serverResponse.code()) {
          scan.setMatch_status(MatchStatus.NotFound);
          if (scan.getLocal_id() != null) {
            scan.update();
          }
        }
      }

      return response;
    } catch (IOException e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }

    return null;
  }

  /**
   * Returns true for any status outside the six final ones, and also for a null status, because
   * equals on a constant with a null argument is false; for example, a scan not yet polled is
   * refreshed.
   */
  public final boolean needsRefresh(MatchStatus status) {

    return !MatchStatus.Matched.equals(status) && !MatchStatus.NotFound.equals(status)
        && !MatchStatus.Unusable.equals(status) && !MatchStatus.UnusableBlurry.equals(status)
        && !MatchStatus.UnusableDark.equals(status) && !MatchStatus.NotWine.equals(status);
  }
}
