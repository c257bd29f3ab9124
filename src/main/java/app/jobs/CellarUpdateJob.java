/*
 * Records a change to one cellar entry, where bottles are added or consumed, for a user vintage.
 * The constructor applies the change locally at once. It shifts the stored cellar history by the
 * difference between the new and old counts, copies the new available count into the matching user
 * vintages, saves the history and posts refresh events. Later, onRun sends the record to the
 * server, after first adding the wine to the user's list when the vintage has no remote id. It
 * then stores the returned cellar record and posts events again.
 */
package app.jobs;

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

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import retrofit2.Call;
import retrofit2.Response;

public class CellarUpdateJob extends AbstractQueueJob {

    /**
     * Only consume and add are accepted; any other value makes the constructor throw before
     * anything is written to the database.
     */
    public final CellarHistoryType type;
    public final String comment;
    public final Date createdAt;
    public  final Long vintageId;
    public final Long cellarId;
    /**
     * Not final: null when the user vintage has no server id, and onRun fills it from the add-wine
     * response.
     */
    public Long remoteVintageId;
    /**
     * New total for this cellar record; the constructor applies only its difference from oldCount.
     */
    public final int count;
    public final long localVintageId;

    /**
     * oldCount is the record's count before the edit; a cellar history row keyed by the vintage's
     * vintage id is expected to exist.
     */
    public CellarUpdateJob(UserCellar userCellar, int oldCount, UserVintage vintage) {
        super(CellarUpdateJob.class.getSimpleName(), 2);

        this.cellarId = userCellar.getId();
        this.type = userCellar.getType();
        this.comment = userCellar.getComment();

        this.remoteVintageId = vintage.getId();
        this.vintageId = vintage.getVintage_id();
        this.createdAt = userCellar.getCreated_at();
        this.count = userCellar.getCount();
        this.localVintageId = vintage.getLocal_id();
        //Optimistic update for cellar records

        CellarHistory history = WineDatabaseHelper.getCellarHistoryDao().load(vintageId);
        // These are read before the setters below run, so cellarCount holds the available count
        // from before this update.
        int added       = history.getAdded();
        int consumed    = history.getConsumed();
        int cellarCount = history.getAvailable();

        // Example: consuming with oldCount 2 and count 5 gives a delta of 3, so consumed rises by
        // 3 and available falls by 3. An add with the same numbers raises both added and available
        // by 3, and a lower new count gives a negative delta that reverses the movement.
        if(CellarHistoryType.consume.equals(type)){
            history.setConsumed(consumed + (count - oldCount));
            history.setAvailable(cellarCount - (count - oldCount));
        } else if (CellarHistoryType.add.equals(type)) {
            history.setAdded(added + (count - oldCount));
            history.setAvailable(cellarCount + (count - oldCount));
        }else{
            throw new IllegalArgumentException("no cellar history type");
        }

        // Checks the count from before this update
        if(cellarCount >= 0) {
            // Each user vintage with this vintage id that also meets the condition built from the
            // User_id property gets the new available count, so all copies show the same number.
            QueryBuilder<UserVintage> queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();

            queryBuilder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Vintage_id.eq(vintage.getVintage_id()));
            List<UserVintage> userVintages = queryBuilder.list();
            for (UserVintage userVintage : userVintages) {
                userVintage.setCellar_count(history.getAvailable());
                userVintage.update();
            }
        }

        // The adjusted row is written back only after the user vintages were updated from it in
        // memory.
        WineDatabaseHelper.getCellarHistoryDao().insertOrReplace(history);
        // refresh reloads the passed vintage from the database, so the events below carry the
        // values just written.
        vintage.refresh();

        EventBus.getDefault().post(new IdRangeHolder2(vintageId, vintage.getLocal_id(), true));
        postEvent(new UserVintageListHolder(Collections.singletonList(vintage)));
    }

    @Override
    public void onRun() throws Throwable {

        // Becomes true only when this run created the wine on the server; in that case the final
        // IdHolder2 event is skipped.
        boolean noSync = false;

        String createdAtString = StringUtils.getISO8601Date(createdAt);

        UserVintageDao dao = WineDatabaseHelper.getUserVintageDao();
        UserVintage localVintage = dao.load(localVintageId);

        // If the local user vintage no longer exists, the job ends without any network call.
        if(localVintage == null){
            return;
        }

        // A null remote id means the wine is first added to the user's list with the local place,
        // label scan, price and personal note; price and label scan id are sent as null when
        // absent.
        if(remoteVintageId == null){
            final Price price       = (localVintage.getLocal_price()!= null) ? new Price(localVintage.getLocal_price()) : null;
            final Long labelScanId  = localVintage.getLabelScan() != null ? localVintage.getLabelScan().getId() : null;

            Call<UserVintageBackend> addWineCall = getRestApi().addWine(ApiClient.getInstance().getUserId(), this.vintageId, new AddWineBody(localVintage.getPlace(),labelScanId ,price, localVintage.getPersonal_note()));
            Response<UserVintageBackend> execute = addWineCall.execute();
            if (execute.isSuccessful()) {
                UserVintageBackend userVintage = execute.body();
                // The local id, review and drinking window are copied from the local row onto the
                // server copy before it is saved for the current user.
                userVintage.setLocal_id(localVintage.getLocal_id());
                userVintage.setLocal_review(localVintage.getLocal_review());
                userVintage.setDrinkingWindow(localVintage.getDrinkingWindow());

                UserVintageUtils.saveForCurrentUser(userVintage);

                this.remoteVintageId = userVintage.getId();
                localVintage.refresh();

                noSync = true;
            }
        }


        // The cellar record update runs whether or not the add step succeeded; createdAt is sent
        // as an ISO 8601 string.
        Call<UserCellar> editCellarRecordCall = getRestApi().updateCellarRecord(cellarId, createdAtString, count, comment);
        Response<UserCellar> execute = editCellarRecordCall.execute();
        if (execute.isSuccessful()) {
            UserCellar userCellarResponse = execute.body();
            // The stored record's local cellar id is set to the vintage id, the same key the
            // cellar history row is loaded by.
            userCellarResponse.setLocal_cellar_id(vintageId);
            WineDatabaseHelper.getUserCellarDao().insertOrReplace(userCellarResponse);

            EventBus.getDefault().post(new IdRangeHolder2(vintageId, localVintage.getLocal_id(), true));
        }

        // The list event is posted even when the server update failed, so listeners reload the
        // local state either way.
        postEvent(new UserVintageListHolder(Collections.singletonList(localVintage)));

        if(!noSync) {
            EventBus.getDefault().post(new IdHolder2(localVintage.getLocal_id()));
        }
    }
}
