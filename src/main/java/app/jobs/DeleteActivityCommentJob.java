/*
 * Deletes a comment from an activity. The constructor lowers the comment count on the activity's
 * locally loaded statistics right away. Later, onRun asks the server to delete the comment; it
 * posts a CommentDeletedEvent on success and shows an error toast when the response fails or the
 * request fails.
 */
package app.jobs;

import com.soltator.MyApplication;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.CommentDeletedEvent;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import soltator.web.app.R;

public class DeleteActivityCommentJob extends AbstractQueueJob {
    public final long commentId;
    public final long activityId;

    public DeleteActivityCommentJob(long commentId, long activityId) {
        super(DeleteActivityCommentJob.class.getSimpleName(), 2);
        this.commentId = commentId;
        this.activityId = activityId;

        // The activity must already exist locally, because the loaded row is used directly. The
        // count drops here, before the server call, whatever its outcome.
        ActivityStatistics stats = WineDatabaseHelper.getActivityDao().load(activityId).getActivityStatistics();
        stats.setComments_count(stats.getComments_count()-1);
    }

    @Override
    public void onRun() throws Throwable {
        // enqueue returns at once, so onRun finishes before the response arrives and the callbacks
        // below run later.
        ApiClient.getInstance().getApi().deleteActivityComment(activityId, commentId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new CommentDeletedEvent(commentId, activityId));
                } else {
                    MyApplication.showToast(R.string.error);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                MyApplication.showToast(R.string.error);
            }
        });

    }
}
