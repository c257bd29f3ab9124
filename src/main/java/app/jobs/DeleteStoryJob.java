/*
 * Removes a story locally when the job is created and deletes it on the server when the job runs.
 * The constructor deletes the story row, its first matching story activity and that activity's
 * feed link. It then adds the story id to a sticky IdList event that every deletion shares.
 */
package app.jobs;

import android.util.Log;

import app.database.WineDatabaseHelper;
import app.jobs.events.IdList;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;

public class DeleteStoryJob extends AbstractQueueJob {
    public static final String TAG = DeleteStoryJob.class.getSimpleName();
    public final Long storyId;

    /**
     * All local deletes happen on the thread that builds the job, before the job is queued.
     */
    public DeleteStoryJob(Long storyId) {
        super("queue2", 2);
        this.storyId = storyId;
        WineDatabaseHelper.getStoryDao().deleteByKey(storyId);
        QueryBuilder<Activity> activityQuery = WineDatabaseHelper.getActivityDao().queryBuilder();
        activityQuery.where(ActivityDao.Properties.Object_type.eq(ActivityObjectType.story),
                new WhereCondition[]{ActivityDao.Properties.Object_id.eq(storyId)});
        // Only one activity is looked up and removed, even if several activities reference the
        // story.
        activityQuery.limit(1);

        Activity activity = activityQuery.unique();
        if (activity != null) {
            WineDatabaseHelper.getActivityDao().delete(activity);
            QueryBuilder<ViewToActivity> viewToActivityQuery = WineDatabaseHelper.getViewToActivityDao().queryBuilder();
            // Only the link for the feed view is removed; links for other view types stay.
            viewToActivityQuery.where(ViewToActivityDao.Properties.ActivityId.eq(activity.getId()),
                    new WhereCondition[]{ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED.number())});
            viewToActivityQuery.limit(1);
            ViewToActivity viewToActivity = viewToActivityQuery.unique();
            if (viewToActivity != null) {
                WineDatabaseHelper.getViewToActivityDao().delete(viewToActivity);
            }
        }

        // The sticky list is reused and grows across deletions, so deleting two stories leaves
        // both ids in it. postSticky replaces the stored event, so subscribers that register later
        // still receive it.
        IdList idList = EventBus.getDefault().getStickyEvent(IdList.class);
        if (idList == null) {
            idList = new IdList(new ArrayList<Long>());
        }
        idList.ids.add(storyId);
        EventBus.getDefault().postSticky(idList);
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "cancelled");
    }

    @Override
    public void onRun() throws Throwable {
        // Only an exception from execute() fails the run; the response itself is discarded.
        getRestApi().deleteStory(storyId).execute();
    }
}
