/*
 * One-shot layout listener that decides, once the editor note text has been laid out, whether it
 * needs an expand toggle. When the text takes more than five lines it shows the toggle and wires
 * EditorNoteClickListener to the expand layout, passing itself so the click handler can reach the
 * views held here.
 */
package app.vintage.details;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
public class ExpandableTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final TextView descriptionText;
    public final TextView toggleText;
    public final LinearLayout expandLayout;
    public final EditorNoteAdapter owner;

    public ExpandableTextLayoutListener(EditorNoteAdapter owner, TextView descriptionText, LinearLayout expandLayout,
                                        TextView toggleText) {
        this.owner = owner;
        this.descriptionText = descriptionText;
        this.expandLayout = expandLayout;
        this.toggleText = toggleText;
    }

    @Override
    public void onGlobalLayout() {
        // Removed at once so it acts on a single layout pass; getLineCount only gives a real value
        // after layout.
        descriptionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        try {
            final int numLinesShown = descriptionText.getLineCount();

            if (numLinesShown > 5) {
                expandLayout.setOnClickListener(new EditorNoteClickListener(this));
                toggleText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
