/*
 * Click handler bound to a comment row's report button. It casts the adapter's commentFeedListener
 * to CommentFeedActivity and asks it to report the captured comment, so the adapter must have that
 * activity as its listener or a ClassCastException follows.
 */
package app.activity.feed;

import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

public final class CommentClickListener2 implements View.OnClickListener {
    public final CommentFeedAdapter adapter;
    public final CommentBasic comment;

    @Override
    public final void onClick(View v) {
        ((CommentFeedActivity) this.adapter.commentFeedListener).reportComment(this.comment);
    }

    public CommentClickListener2(CommentFeedAdapter adapter, CommentBasic comment) {
        this.adapter = adapter;
        this.comment = comment;
    }
}
