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
import v.c.c.k.QueryBuilder;
import v.c.c.k.WhereCondition;

import java.util.ArrayList;

public class DeleteStoryJob extends AbstractQueueJob {
    public static final String TAG = DeleteStoryJob.class.getSimpleName();
    public final Long storyId;

    /**
     * Local story, its activity and its feed entry are removed at construction, before the server
     * call.
     */
    public DeleteStoryJob(Long storyId) {
        super("queue2", 2);
        this.storyId = storyId;
        WineDatabaseHelper.getStoryDao().deleteByKey(storyId);
        QueryBuilder<Activity> activityQuery = WineDatabaseHelper.getActivityDao().queryBuilder();
        activityQuery.a.a(ActivityDao.Properties.Object_type.a(ActivityObjectType.story),
                new WhereCondition[]{ActivityDao.Properties.Object_id.a(storyId)});
        // Only the first activity for the story is deleted.
        activityQuery.j(1);

        Activity activity = activityQuery.p();
        if (activity != null) {
            WineDatabaseHelper.getActivityDao().delete(activity);
            QueryBuilder<ViewToActivity> viewToActivityQuery = WineDatabaseHelper.getViewToActivityDao().queryBuilder();
            viewToActivityQuery.a.a(ViewToActivityDao.Properties.ActivityId.a(activity.getId()),
                    new WhereCondition[]{ViewToActivityDao.Properties.View.a(ViewToActivity.ViewType.FEED.number())});
            viewToActivityQuery.j(1);
            ViewToActivity viewToActivity = viewToActivityQuery.p();
            if (viewToActivity != null) {
                WineDatabaseHelper.getViewToActivityDao().delete(viewToActivity);
            }
        }

        // Reads the sticky id list so deleted ids build up across jobs; a new list is made when
        // none exists.
        IdList idList = EventBus.getDefault().getStickyEvent(IdList.class);
        if (idList == null) {
            idList = new IdList(new ArrayList<Long>());
        }
        idList.ids.add(storyId);
        // Posted as sticky so later subscribers still see all deleted story ids.
        EventBus.getDefault().postSticky(idList);
    }

    @Override
    public void onCancel(int i, Throwable throwable) {
        Log.e(TAG, "cancelled");
    }

    @Override
    public void onRun() throws Throwable {
        getRestApi().deleteStory(storyId).execute();
    }
}
