/*
 * Retrofit callback for sending an edited comment. On success it resets the screen's selection and
 * input, then swaps the returned comment into the feed adapter's list by id. On an error status it
 * shows the response error.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.activity.feed.CommentFeedAdapter;

public class CommentFeedCallback
    implements Callback<CommentBasic>
{
    public final CommentFeedActivity activity;

    public void onFailure(Call<CommentBasic> call, Throwable throwable)
    {
    }

    public void onResponse(Call<CommentBasic> call, Response<CommentBasic> apiresponse)
    {
        if (apiresponse.isSuccessful())
        {
            CommentBasic comment = apiresponse.body();
            // The selection and input are cleared before the adapter check, so the screen is reset
            // even when no adapter exists yet.
            activity.selectedComment = null;
            activity.commentInput.setText("");
            if (activity.adapter != null)
            {
                CommentFeedAdapter commentFeedAdapter = activity.adapter.commentDelegate;
                // Only the first row whose id matches is replaced and redrawn with
                // notifyItemChanged. If no row matches, the list stays as it was.
                int count = commentFeedAdapter.getItemCount();
                // Replace the edited comment in place
                for (int i = 0; i < count; i++)
                {
                    if (commentFeedAdapter.comments.get(i).id == comment.id)
                    {
                        commentFeedAdapter.comments.set(i, comment);
                        commentFeedAdapter.notifyItemChanged(i);
                        return;
                    }
                }
                return;
            }
        } else
        {
            CommentFeedActivity.showResponseError(activity, apiresponse);
            new Throwable(apiresponse.message());
        }
    }

    public CommentFeedCallback(CommentFeedActivity commentFeedActivity)
    {
        activity = commentFeedActivity;
    }
}
