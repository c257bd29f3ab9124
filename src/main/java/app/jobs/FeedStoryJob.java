/*
 * Resolves the server activity id for a locally stored feed activity once the backend has built
 * its story. onRun fetches the story for the activity's object id. When the story matches and
 * carries an activity, its id is written to the local activity and to that activity's FEED view
 * link, and FeedStoryEvent is posted. A failed response and a story without activity both throw.
 */
package app.jobs;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.jsonModels.StoryBackend;

import app.database.WineDatabaseHelper;
import app.jobs.events.FeedStoryEvent;

public class FeedStoryJob extends AbstractQueueJob {
    public long vintageId;

    public FeedStoryJob(long vintageId) {
        super(FeedStoryJob.class.getSimpleName(), 2);
        this.vintageId = vintageId;
    }

    @Override
    public void onRun() throws Throwable {
        // The field vintageId serves as the local activity key here and as the ActivityId matched
        // in the view-link query below.
        Activity activity = WineDatabaseHelper.getActivityDao().load(vintageId);
        long activity_id = activity.getObject_id();

        retrofit2.Response result = getRestApi().getStory(activity_id).execute();
        if (result.isSuccessful()) {
            StoryBackend storyBackend = (StoryBackend) result.body();
            // The story must belong to the requested object and carry an activity; otherwise the
            // run fails.
            if (storyBackend.id == activity_id && storyBackend.activity != null) {
                activity.setId(storyBackend.activity.id);
                activity.update();
                org.greenrobot.greendao.query.QueryBuilder queryBuilder = WineDatabaseHelper.getViewToActivityDao().queryBuilder();
                // The query still filters on the old key vintageId, before the link is moved to
                // the new id. With limit 1, unique returns at most one row.
                queryBuilder.where(ViewToActivityDao.Properties.ActivityId.eq(vintageId), new org.greenrobot.greendao.query.WhereCondition[]{ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED.number())});
                queryBuilder.limit(1);
                ViewToActivity viewToActivity = (ViewToActivity) queryBuilder.unique();
                if (viewToActivity != null) {
                    viewToActivity.setActivityId(activity.getId());
                    viewToActivity.update();
                }
                postEvent(new FeedStoryEvent(activity_id));
            } else
            {
                throw new Throwable("Story activity generation is still pending...");
            }
        } else
        {
            throw new Throwable("Story activity generation is still pending...");
        }
    }
}
