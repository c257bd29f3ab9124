/*
 * Posts a photo story. The constructor writes a placeholder story and feed activity under a
 * temporary id so the feed can show them at once; the queued run uploads the image and text, then
 * swaps the placeholder for the server's story. The placeholder is also published as a sticky
 * event, so subscribers that register later still receive it. After a successful upload, a feed
 * job is queued for the activity.
 */
package app.jobs;

import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.events.ActivityItemHolder;
import app.vintage.ActivityUtils;

import java.io.File;
import java.util.Date;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

public class CreateStoryJob extends AbstractQueueJob {
    public final long localId;
    public final File file;
    public final String text;
    public static final Random random = new Random();

    public CreateStoryJob(File file, String text) {
        super("queue2", 2);
        this.file = file;
        this.text = text;

        // temporary negative id until the server assigns the real one
        localId = -1 * Math.abs(random.nextInt());

        // With no file, nothing is stored locally and onRun returns at once as well.
        if (file == null) {
            return;
        }


        ActivityItem activityItem = new ActivityItem();
        activityItem.id = localId;
        activityItem.object_id = localId;

        activityItem.object_type = ActivityObjectType.story;
        activityItem.subject_id = CoreApplication.getCurrentUserId();
        activityItem.occurred_at = new Date();

        StoryBackend story = new StoryBackend();
        story.id = localId;
        story.userId = CoreApplication.getCurrentUserId();
        story.createdAt = story.updatedAt = new Date();
        story.image = new WineImageBackend();
        // The local file serves as the image location and placeholder until the server's image
        // replaces it.
        story.image.setLocation("file://" + file);
        story.image.variations = new ImageVariations();
        story.image.variations.placeholder = Uri.fromFile(file);
        story.text = text;

        activityItem.setObject(story);
        ActivityUtils.saveActivityItem(activityItem, ViewToActivity.ViewType.FEED);

        EventBus.getDefault().postSticky(new ActivityItemHolder(activityItem));
    }

    @Override
    public void onRun() throws Throwable {
        if (file == null) {
            return;
        }

        RequestBody image = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), image);
        Response apiResponse = getRestApi().createStory(text, body).execute();
        if (apiResponse.isSuccessful()) {
            StoryBackend story = (StoryBackend) apiResponse.body();
            // The placeholder story row is removed by its temporary id before the server copy is
            // saved. The activity keeps its temporary id but now points at the server story id.
            WineDatabaseHelper.getStoryDao().deleteByKey(localId);
            CheckoutUtils.saveStory(story);
            Activity activity = WineDatabaseHelper.getActivityDao().load(localId);
            activity.setObject_id(story.id);
            activity.update();


            FeedStoryJob feedJob = new FeedStoryJob(activity.getId());
            MainApplication.sessionManager.addJob(feedJob);
        }
    }
}
