package app.jobs;

import com.soltator.MyApplication;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.CommentDeletedEvent;
import v.c.b.c;
import w.a0_2;
import w.d_2;
import w.f;

import soltator.web.app.R;

public class DeleteActivityCommentJob extends AbstractQueueJob {
    public final long commentId;
    public final long activityId;

    public DeleteActivityCommentJob(long commentId, long activityId) {
        super(DeleteActivityCommentJob.class.getSimpleName(), 2);
        this.commentId = commentId;
        this.activityId = activityId;

        // The comment count is decremented at queue time, before the server delete; a missing
        // activity makes load return null and the constructor throw.
        ActivityStatistics stats = WineDatabaseHelper.getActivityDao().load(activityId).getActivityStatistics();
        stats.setComments_count(stats.getComments_count()-1);
    }

    @Override
    public void onRun() throws Throwable {
        // Asynchronous call: onRun returns before the result, so a failure shows a toast instead
        // of retrying the job, and the count is not restored.
        ApiClient.getInstance().getApi().deleteActivityComment(activityId, commentId).s(new f<Void>() {
            @Override
            public void w(d_2<Void> call, a0_2<Void> response) {
                c.b().h(new CommentDeletedEvent(commentId, activityId));
            }

            @Override
            public void k(d_2<Void> call, Throwable t) {
                MyApplication.showToast(R.string.error);
            }
        });

    }
}
