package app.activity.feed;

import androidx.appcompat.widget.PopupMenu;
import android.view.View;

/**
 * Shows the wrapped popup menu on each click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final PopupMenu action;

    public ActionClickListener(PopupMenu action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        this.action.show();
    }
}
