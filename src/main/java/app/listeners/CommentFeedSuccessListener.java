/*
 * Success callback that inserts an "@" into the comment input through the shared
 * UserMentionManager and then moves focus to that input, ready for the user to type a mention.
 */
package app.listeners;

import app.vintage.SuccessCallback2;
import app.vintage.UserMentionManager;

import com.soltator.activities.CommentFeedActivity;

public final class CommentFeedSuccessListener implements SuccessCallback2 {
   public final CommentFeedActivity activity;

   @Override
   public final void onSuccess() {
      CommentFeedActivity activity = this.activity;
      UserMentionManager.getInstance().insertText(activity.commentInput, 512, "@", false);
      activity.commentInput.requestFocus();
   }

   public CommentFeedSuccessListener(CommentFeedActivity activity) {
      this.activity = activity;
   }
}
