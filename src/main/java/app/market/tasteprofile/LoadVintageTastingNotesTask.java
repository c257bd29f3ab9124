/*
 * Stores a vintage from the backend model through the vintage helper, reads it back from the
 * vintage DAO and, if it has any highlights, posts a ShowTastingNotesRunnable to show the first
 * one. The save and lookup happen in run(), and the view work goes through the image view's
 * message queue so that it runs on the UI thread. The fragment and the four view references are
 * only carried through to that runnable.
 */
package app.market.tasteprofile;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.SpannableTextView;

import app.database.WineDatabaseHelper;
import app.vintage.HighlightsHelper;
import app.vintage.VintageHelper;
import app.util.AppUtils;

import java.util.List;

public final class LoadVintageTastingNotesTask implements Runnable {
    public final MixedCaseFragment fragment;
    public final VintageBackend vintageBackend;
    public final ImageView imageView;
    public final Group group;
    public final SpannableTextView text;
    public final View view;

    @Override
    public final void run() {
        MixedCaseFragment mixedCaseFragment = this.fragment;
        VintageBackend vintageBackend = this.vintageBackend;
        ImageView imageView = this.imageView;
        Group group = this.group;
        SpannableTextView spannableTextView = this.text;
        View view = this.view;
        // A failed save is swallowed, so a vintage that was stored earlier can still be loaded and
        // shown.
        try {
            VintageHelper.saveVintage(vintageBackend, false);
        } catch (Exception e) {
            // Ignored: the vintage is looked up below either way
        }
        // A null result means no stored vintage matches, and then nothing is shown.
        Vintage vintageFromId = (Vintage) AppUtils.loadVintage(vintageBackend, WineDatabaseHelper.getVintageDao());
        if (vintageFromId != null) {
            List<HighlightsHelper.Highlight> highlights = HighlightsHelper.getHighlights(vintageFromId, null);
            // With an empty highlight list the group is left as it was, because
            // ShowTastingNotesRunnable reads the first element.
            if (!highlights.isEmpty()) {
                imageView.post(new ShowTastingNotesRunnable(mixedCaseFragment, group, highlights, imageView, spannableTextView, view));
            }
        }
    }

    public LoadVintageTastingNotesTask(MixedCaseFragment mixedCaseFragment, VintageBackend vintageBackend, ImageView imageView, Group group, SpannableTextView spannableTextView, View view) {
        this.fragment = mixedCaseFragment;
        this.vintageBackend = vintageBackend;
        this.imageView = imageView;
        this.group = group;
        this.text = spannableTextView;
        this.view = view;
    }
}
