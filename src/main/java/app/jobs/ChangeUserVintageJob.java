/*
 * Sends a stored UserVintage's current vintage_id to the REST API as its new vintage, then posts
 * the record as a one-item UserVintageListHolder event. The constructor keeps only the id, and the
 * row is re-read when the job runs, so edits made after queuing are what gets sent.
 */
package app.jobs;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;

import app.database.WineDatabaseHelper;
import app.jobs.events.UserVintageListHolder;

import java.util.Collections;

public class ChangeUserVintageJob extends BaseJob {

    public static final String logTag = ChangeUserVintageJob.class.getSimpleName();

    public Long vintageId;

    public ChangeUserVintageJob(UserVintage userVintage) {
        super("queue1", 5);

        this.vintageId = userVintage.getId();

        if (userVintage.getId() == null) {
            Log.w(logTag, "id is null !");
            return;
        }
    }


    @Override
    public void onRun() throws Throwable {
        org.greenrobot.greendao.query.QueryBuilder qb = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        qb.where(UserVintageDao.Properties.Id.eq(vintageId), new org.greenrobot.greendao.query.WhereCondition[0]);

        UserVintage userVintage = (UserVintage) qb.unique();

        // A missing row, or one without a vintage_id, ends the run with no request and no event.
        if(userVintage!= null
        && userVintage.getVintage_id() != null) {
            ChangeVintageUserVintageBody body = new ChangeVintageUserVintageBody(userVintage.getVintage_id());
            getRestApi().changeVintageUserVintage(userVintage.getId(), body).execute();
            postEvent(new UserVintageListHolder(Collections.singletonList(userVintage)));
        }
    }
}
