/*
 * Runnable that restyles the note editor's chrome by giving the toolbar an elevation and coloring
 * the window status bar.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.EditorNoteActivity;

import java.util.concurrent.atomic.AtomicInteger;

import soltator.web.app.R;

public class EditorStatusBarRunnable implements Runnable {
    public final EditorNoteActivity editorActivity;

    public EditorStatusBarRunnable(EditorNoteActivity activity) {
        this.editorActivity = activity;
    }

    @Override
    public void run() {
        View toolbar = editorActivity.toolbar;
        // Elevation is in pixels, so this is a one-pixel shadow whatever the screen density.
        toolbar.setElevation(1.0F);

        // Colors the status bar with the primary dark color
        int color = editorActivity.getColor(R.color.colorPrimaryDark);
        editorActivity.getWindow().setStatusBarColor(color);
    }
}
