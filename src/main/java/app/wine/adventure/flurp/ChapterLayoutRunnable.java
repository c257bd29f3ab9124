/*
 * Runnable for a chapter fragment that starts BandLoadRunnable on a new thread and, for a locked
 * chapter, sizes and shows the blurred overlay from measured view sizes, so it needs a completed
 * layout.
 */
package app.wine.adventure.flurp;

import android.view.View;
import android.view.ViewGroup;

import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;

public final class ChapterLayoutRunnable implements Runnable {

    public final SelneNiaChapterFragment fragment;

    public ChapterLayoutRunnable(SelneNiaChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        new Thread(new BandLoadRunnable(fragment)).start();
        try {
            // A locked chapter gets an overlay filling the space below the first item.
            if (!fragment.chapter.unlocked) {
                ViewGroup.LayoutParams layoutParams = fragment.blurredView.getLayoutParams();
                // For example, a 1200 px container whose item 0 ends at 400 px gives an 800 px
                // overlay. If item 0 has no view, the exception is caught and the overlay stays
                // unchanged.
                layoutParams.height = fragment.container.getHeight()
                        - fragment.recyclerView.getLayoutManager().findViewByPosition(0).getBottom();
                fragment.blurredView.setLayoutParams(layoutParams);
                fragment.blurredView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {}
    }
}
