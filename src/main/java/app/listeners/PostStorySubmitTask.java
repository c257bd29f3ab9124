/*
 * Reads the note text and the story image URI from the activity, encodes the mentions through the
 * shared UserMentionManager, and hands a new CreateStoryJob to the session manager's queue.
 */
package app.listeners;

import com.soltator.MainApplication;
import com.soltator.activities.PostUserStoryActivity;

import app.jobs.CreateStoryJob;
import app.vintage.UserMentionManager;

import java.io.File;

/**
 * Publishes a new photo story off the main thread: queues a CreateStoryJob with the picked image
 * file and the note, mentions encoded (the job shows a local copy in the feed until it uploads).
 */
public class PostStorySubmitTask implements Runnable {

    public final PostUserStoryActivity activity;

    public PostStorySubmitTask(PostUserStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String note = UserMentionManager.getInstance().encodeMentions(activity.reviewNoteInput.getText().toString());
        // Only the URI's path is used, so this works only when storyUri points at a local file.
        File file = new File(activity.storyUri.getPath());
        MainApplication.sessionManager.addJob(new CreateStoryJob(file, note));
    }
}
