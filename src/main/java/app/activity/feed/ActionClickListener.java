package app.activity.feed;

import android.view.View;

/**
 * Runs the wrapped action's b() on each click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final k.b.f.w_2 action;

    public ActionClickListener(k.b.f.w_2 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        this.action.b();
    }
}
