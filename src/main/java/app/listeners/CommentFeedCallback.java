package app.listeners;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.activity.feed.CommentFeedAdapter;

/**
 * Handles the reply to a comment edit. Failures from the transport are ignored.
 */
public class CommentFeedCallback
    implements w.f<CommentBasic>
{
    public final CommentFeedActivity activity;

    public void k(w.d_2<CommentBasic> call, Throwable throwable)
    {
    }

    public void w(w.d_2<CommentBasic> call, w.a0_2<CommentBasic> apiresponse)
    {
        if (apiresponse.a())
        {
            CommentFeedActivity commentfeedactivity = activity;
            CommentBasic comment = apiresponse.b;
            // On success the edit state is cleared and the input emptied before the list is
            // updated.
            commentfeedactivity.selectedComment = null;
            activity.commentInput.setText("");
            if (activity.adapter != null)
            {
                CommentFeedAdapter commentfeedadapter = activity.adapter.commentDelegate;
                int count = commentfeedadapter.getCommentCount();
                // Replace the edited comment in place
                for (int i = 0; i < count; i++)
                {
                    if (commentfeedadapter.comments.get(i).id == comment.id)
                    {
                        commentfeedadapter.comments.set(i, comment);
                        commentfeedadapter.refreshComment(i);
                        return;
                    }
                }
                return;
            }
        } else
        {
            CommentFeedActivity.showResponseError(activity, apiresponse);
            new Throwable(apiresponse.a.d_5);
        }
    }

    public CommentFeedCallback(CommentFeedActivity commentfeedactivity)
    {
        activity = commentfeedactivity;
    }
}
