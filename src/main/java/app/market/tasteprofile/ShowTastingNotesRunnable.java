package app.market.tasteprofile;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.views.SpannableTextView;

import app.vintage.HighlightsHelper;

import java.util.List;

/**
 * Shows the tasting notes group and binds the first highlight into the given image view, text and
 * view, using the fragment's activity as context. LoadVintageTastingNotesTask posts it to the UI
 * thread, and only does so for a non-empty highlight list.
 */
public final class ShowTastingNotesRunnable implements Runnable {
    public final MixedCaseFragment fragment;
    public final Group group;
    public final List notes;
    public final ImageView imageView;
    public final SpannableTextView text;
    public final View view;

    @Override
    public final void run() {
        MixedCaseFragment mixedCaseFragment = this.fragment;
        Group group = this.group;
        List list = this.notes;
        ImageView imageView = this.imageView;
        SpannableTextView spannableTextView = this.text;
        View view = this.view;
        // The group is shown before its content is bound.
        group.setVisibility(View.VISIBLE);
        // Only element 0 is bound, so the list must not be empty; getActivity() may be null if the
        // fragment was detached before the posted runnable ran.
        HighlightsHelper.bindHighlightView(mixedCaseFragment.getActivity(), (HighlightsHelper.Highlight) list.get(0), imageView, spannableTextView, view);
    }

    public ShowTastingNotesRunnable(MixedCaseFragment mixedCaseFragment, Group group, List list, ImageView imageView, SpannableTextView spannableTextView, View view) {
        this.fragment = mixedCaseFragment;
        this.group = group;
        this.notes = list;
        this.imageView = imageView;
        this.text = spannableTextView;
        this.view = view;
    }
}
