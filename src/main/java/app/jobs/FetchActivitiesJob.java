/*
 * Loads the activity feed in up to four requests of 25 items each and saves every page locally as
 * feed items. It then builds top stories from all fetched activities and posts them with the
 * activities, but only when more than two stories result.
 */
package app.jobs;

import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.TopStory;

import app.api.ApiClient;
import app.jobs.events.StoryFeedHolder;
import app.vintage.ActivityUtils;
import app.vintage.TopStoryBuilder;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class FetchActivitiesJob extends BaseSoltatorJob {
    public static final String TAG = FetchActivitiesJob.class.getSimpleName();

    public FetchActivitiesJob() {
        super(2, FetchActivitiesJob.class.getSimpleName());
    }

    @Override
    public void onRun() throws Throwable {
        final long startTime = System.currentTimeMillis();
        List<ActivityItem> activities = new ArrayList<ActivityItem>(100);
        int limit = 25;
        // page is the number of requests, not a page index. offset is the id of the last item on
        // the previous page, so paging is keyed by id: if the first page ends with id 9000, the
        // next request sends offset 9000.
        long page = 4;
        long offset = 0l;
        for (int i=0; i<page; i++) {
            Response<List<ActivityItem>> response = ApiClient.getInstance().getApi().getActivities(offset, limit).execute();
            // An unsuccessful response leaves offset unchanged, so the next iteration repeats the
            // same request.
            if (response.isSuccessful()) {
                List<ActivityItem> result = response.body();
                // An empty page ends the paging early, before the four requests are used up.
                if (result.isEmpty()) {
                    break;
                }
                ActivityUtils.saveActivityItems(result, ViewToActivity.ViewType.FEED);
                activities.addAll(result);
                ActivityItem last = result.get(result.size()-1);
                offset = last.id;
            }
        }
        List<TopStory> topStories = new TopStoryBuilder().buildTopStories(activities);
        if (topStories.size()>2) {
            EventBus.getDefault().post(new StoryFeedHolder(topStories, activities));
        }

        final long finishTime = System.currentTimeMillis();
    }
}
