/*
 * Holds the selectable section that a switch row controls; SectionAdapter creates one when a
 * section gets a switch row.
 */
package app.ui.adapters;

import app.review.binder.SelectableBinder;
import app.review.binder.SwitchBinder;

public final class CommentListCallback implements SwitchBinder.SwitchListener {
    public final SelectableBinder section;

    public CommentListCallback(SelectableBinder section) {
        this.section = section;
    }
}
