package app.listeners;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.PostUserStoryActivity;

/**
 * Expands the story bottom sheet once the story text runs past two lines.
 */
public final class BottomSheetExpandRunnable implements Runnable {
    public final PostUserStoryActivity.StoryTextWatcher textWatcher;
    public final BottomSheetBehavior bottomSheetBehavior;

    public BottomSheetExpandRunnable(PostUserStoryActivity.StoryTextWatcher storyTextWatcher, BottomSheetBehavior bottomSheetBehavior) {
        this.textWatcher = storyTextWatcher;
        this.bottomSheetBehavior = bottomSheetBehavior;
    }

    @Override
    public final void run() {
        PostUserStoryActivity.StoryTextWatcher storyTextWatcher = this.textWatcher;
        BottomSheetBehavior bottomSheetBehavior = this.bottomSheetBehavior;
        if (storyTextWatcher.outer.storyInput.getLineCount() > 2) {
            bottomSheetBehavior.setState(3);
        }
    }
}
