/*
 * Click handler that inserts an "@" into the story note input through the shared
 * UserMentionManager, passing 512 and false as the other arguments.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.PostUserStoryActivity;

import app.vintage.UserMentionManager;

public final class MentionClickListener implements View.OnClickListener {
    public final PostUserStoryActivity postActivity;

    @Override
    public final void onClick(View view) {
        UserMentionManager instance = UserMentionManager.getInstance();
        instance.insertText(this.postActivity.reviewNoteInput, 512, "@", false);
    }

    public MentionClickListener(PostUserStoryActivity postUserStoryActivity) {
        this.postActivity = postUserStoryActivity;
    }
}
