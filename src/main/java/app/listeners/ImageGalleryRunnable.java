package app.listeners;

import com.soltator.activities.PostUserStoryActivity;

import o.a.a.a_2;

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
            String tag = a_2.a;
            a_2.b blur = new a_2.b(activity);
            blur.e = true;
            o.a.a.c.a_2 options = blur.c_3;
            // The values 10 and 2 are options of the blur library and are used as they stand.
            options.c = 10;
            options.d = 2;
            blur.d_5 = true;
            blur.b(activity.rootLayout);
        } catch (Exception e) {
            // Blurring is cosmetic, failures are ignored
        }
    }
}
