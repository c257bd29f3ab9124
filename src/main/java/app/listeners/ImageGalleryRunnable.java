package app.listeners;

import com.soltator.activities.PostUserStoryActivity;

import jp.wasabeef.blurry.Blurry;

/**
 * Applies a blur over the root layout of the story screen.
 */
public final class ImageGalleryRunnable implements Runnable {
    public final PostUserStoryActivity activity;

    public ImageGalleryRunnable(PostUserStoryActivity postUserStoryActivity) {
        this.activity = postUserStoryActivity;
    }

    @Override
    public final void run() {
        PostUserStoryActivity activity = this.activity;
        try {
            // Blur radius 10 and sampling 2, as the blur library takes them.
            Blurry.with(activity).async().radius(10).sampling(2).animate().onto(activity.rootView3);
        } catch (Exception e) {
            // Blurring is cosmetic, failures are ignored
        }
    }
}
