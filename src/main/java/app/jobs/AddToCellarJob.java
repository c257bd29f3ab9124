/*
 * Records bottles added to or consumed from a cellar, first locally and then on the server. The
 * constructor does the local part at once. It updates a CellarHistory row keyed by the vintage id,
 * writes the new available count into the current user's user vintages for that vintage, and posts
 * events so screens refresh before any network call. onRun first adds the user vintage to the
 * server if it has no server id yet, copying local-only fields onto the saved object. It then
 * creates the cellar record and posts refresh events. cellarCount carries the count computed in
 * the constructor over to onRun.
 */
package app.jobs;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.CellarHistory;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.IdHolder2;
import app.jobs.events.IdRangeHolder2;
import app.jobs.events.UserVintageListHolder;
import app.util.AppUtils;
import app.vintage.StringUtils;
import app.vintage.UserVintageUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import java.util.Collections;
import java.util.Date;

public class AddToCellarJob extends AbstractQueueJob {

	public final CellarHistoryType cellarType;
	public final String comment;
	public final Date createdAt;
	public final int count;
	public final Long vintageId;
	public final long localVintageId;
	public static final String TAG = AddToCellarJob.class.getSimpleName();

	public final boolean shareFlag;

	/**
	 * Stays -1 unless the constructor wrote a count into at least one user vintage; onRun only
	 * copies values of 0 or more.
	 */
	public int cellarCount = -1;

	public AddToCellarJob(final UserCellar userCellar, final UserVintage userVintage, boolean shareFlag) {
		super(AddToCellarJob.class.getSimpleName(), 2);
		this.shareFlag = shareFlag;
		// Reloads the row from the database when the in-memory object has no vintage id yet.
		if (userVintage.getVintage_id() == null) {
			userVintage.refresh();
		}

		this.vintageId = userVintage.getVintage_id();
		this.cellarType = userCellar.getType();
		this.comment = userCellar.getComment();
		this.createdAt = userCellar.getCreated_at();
		this.count = userCellar.getCount();
		this.localVintageId = userVintage.getLocal_id();

        CellarHistory cellarHistory = WineDatabaseHelper.getCellarHistoryDao().load(vintageId);

		if (cellarHistory == null) {
			cellarHistory = new CellarHistory(vintageId);
			// A new history row starts its available count from the user vintage's cellar count.
			cellarHistory.setAvailable(userVintage.getCellar_count());
		}

		int added = cellarHistory.getAdded();
		int consumed = cellarHistory.getConsumed();
		int available = cellarHistory.getAvailable();

		// Example with 3 available and a count of 2: consume gives consumed +2 and 1 available,
		// add gives added +2 and 5 available. Any other type throws, so no job is created.
		if (CellarHistoryType.consume.equals(cellarType)) {
			cellarHistory.setConsumed(consumed + count);
			cellarHistory.setAvailable(available - count);
		} else if (CellarHistoryType.add.equals(cellarType)) {
			cellarHistory.setAdded(added + count);
			cellarHistory.setAvailable(available + count);
		} else {
			throw new IllegalArgumentException("no cellar history type");
		}

        // The guard reads available as it was before this change, not the updated value.
        if(available >= 0 && userVintage.getVintage_id() != null) {
            for (UserVintage userVintageNotSynced : WineDatabaseHelper.getUserVintageDao().queryBuilder()
                    .where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                            UserVintageDao.Properties.Vintage_id.eq(userVintage.getVintage_id()))
                    .list()) {
                userVintageNotSynced.setCellar_count(cellarHistory.getAvailable());
                // Set inside the loop, so it keeps -1 when no user vintage matches the query.
                cellarCount = cellarHistory.getAvailable();
                userVintageNotSynced.update();
            }
        }
        // The history row is written after the loop, whether or not any user vintage matched.
        WineDatabaseHelper.getCellarHistoryDao().insertOrReplace(cellarHistory);
		userVintage.refresh();
		// IdRangeHolder2 goes straight to the default EventBus, while the list holder goes through
		// postEvent.
		if (userVintage.getLocal_id() != null && vintageId != null)
			EventBus.getDefault().post(new IdRangeHolder2(vintageId, userVintage.getLocal_id(), true));
		postEvent(new UserVintageListHolder(Collections.singletonList(userVintage)));
	}	

	@Override
	public void onRun() throws Throwable {

        // The timestamp comes from the creation time of the cellar entry captured in the
        // constructor, not from when the job runs.
        String timestamp = StringUtils.getISO8601Date(createdAt);
		final UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().load(localVintageId);
		if(userVintage == null){return;}
		boolean postVintageHolder = false;
		// A null server id means the user vintage is not on the server yet, so it is added before
		// the cellar record is sent.
		if (userVintage.getId() == null) {
			Price userVintagePrice = null;
			if(userVintage.getLocal_price() != null) {
				userVintagePrice = new Price(userVintage.getLocal_price());
			}
			Long labelScanId = userVintage.getLabelScan() != null ? userVintage.getLabelScan().getId() : null;
			AddWineBody body = new AddWineBody(userVintage.getPlace(), labelScanId, userVintagePrice, userVintage.getPersonal_note());
			Response<UserVintageBackend> response = ApiClient.getInstance().getApi().addWine(CoreApplication.getCurrentUserId(), vintageId, body).execute();
			if(response.isSuccessful()) {
				UserVintageBackend userVintageNewBackend = response.body();
				// The local id is copied so the saved backend object carries the same local id as
				// the local row.
				userVintageNewBackend.setLocal_id(userVintage.getLocal_id());
				UserVintageUtils.saveForCurrentUser(userVintageNewBackend);

				//Make sure we have review id before returning the userVintage
				if(userVintageNewBackend.getReview_id() == null && userVintage.getLocal_review() != null){
					// Falls back to the local review's local id when the server returned no review
					// id.
					userVintageNewBackend.setReview_id(userVintage.getLocal_review().getLocal_id());
				}
				userVintageNewBackend.setDrinkingWindow(userVintage.getDrinkingWindow());
				userVintageNewBackend.setScan_location_id(userVintage.getScan_location_id());
				// Keeps the count computed in the constructor instead of the one in the server
				// response.
				if(cellarCount >= 0) {
					userVintageNewBackend.setCellar_count(cellarCount);
				}
				userVintageNewBackend.update();
                userVintage.refresh();

				// Writing the server id back makes a later run skip this addWine branch.
				userVintage.setId(userVintageNewBackend.getId());
                userVintage.update();

				// Set so the IdHolder2 event below is not posted when the vintage was just added.
				postVintageHolder = true;
			}

		}
        // The cellar record is sent even when addWine failed or was skipped.
        Response<UserCellar> cellarResponse = ApiClient.getInstance().getApi().createCellarRecord(vintageId, cellarType, timestamp, count, comment, shareFlag).execute();
		if (cellarResponse.isSuccessful()) {
			UserCellar userCellarBackend = cellarResponse.body();
			// The stored cellar row is keyed by the vintage id.
			userCellarBackend.setLocal_cellar_id(vintageId);
            WineDatabaseHelper.getUserCellarDao().insertOrReplace(userCellarBackend);
			EventBus.getDefault().post(new IdRangeHolder2(vintageId, userVintage.getLocal_id(), true));
			postEvent(new UserVintageListHolder(Collections.singletonList(userVintage)));
			if (!postVintageHolder) {
				EventBus.getDefault().post(new IdHolder2(userVintage.getLocal_id()));
			}
		}
	}

}
