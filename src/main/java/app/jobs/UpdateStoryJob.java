/*
 * Changes a story's text. The constructor writes the new text to the local database at once and
 * adds the story id to the sticky LongIdList; the queued run then sends the text to the server.
 */
package app.jobs;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.Story;

import app.database.WineDatabaseHelper;
import app.jobs.events.LongIdList;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

public class UpdateStoryJob extends AbstractQueueJob {
    public static final String TAG = UpdateStoryJob.class.getSimpleName();

    public final String storyText;
    public final Long storyId;

    public UpdateStoryJob(Long storyId, String text) {
        super("queue2", 2);
        this.storyId = storyId;
        this.storyText = text;

        Story story = WineDatabaseHelper.getStoryDao().load(storyId);
        story.setText(text);
        WineDatabaseHelper.getStoryDao().insertOrReplace(story);
        LongIdList list = EventBus.getDefault().getStickyEvent(LongIdList.class);
        // The existing sticky list is extended in place and reposted, so ids added by earlier jobs
        // stay in it.
        if (list == null) list = new LongIdList(new ArrayList<>());
        list.ids.add(storyId);
        EventBus.getDefault().postSticky(list);
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "cancelled");
    }

    @Override
    public void onRun() throws Throwable {
        Response response = getRestApi().updateStory(storyId, storyText).execute();
        if (response.isSuccessful() && response.body() != null) {

        } else {
            // A failed or empty reply throws a plain Throwable, which the base policy retries with
            // backoff until the run limit; then onCancel logs it.
            throw new Throwable("Try again");
        }
    }
}
