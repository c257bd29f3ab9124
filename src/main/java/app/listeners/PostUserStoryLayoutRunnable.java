/*
 * When run, flattens the post-story screen's chrome by zeroing the toolbar's elevation, which
 * removes its shadow, and making the status bar transparent.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.soltator.activities.PostUserStoryActivity;

import java.util.concurrent.atomic.AtomicInteger;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

public final class PostUserStoryLayoutRunnable implements Runnable {
    public final PostUserStoryActivity activity;
    @Override
    public final void run() {
        PostUserStoryActivity postUserStoryActivity = this.activity;
        View view = postUserStoryActivity.toolbar;
        view.setElevation(0.0f);
        Context baseContext = postUserStoryActivity.getBaseContext();
        // Window.setStatusBarColor needs API 21 and Context.getColor(int) needs API 23 or later.
        postUserStoryActivity.getWindow().setStatusBarColor(baseContext.getColor(android.R.color.transparent));
    }

    public PostUserStoryLayoutRunnable(PostUserStoryActivity postUserStoryActivity) {
        this.activity = postUserStoryActivity;
    }
}
