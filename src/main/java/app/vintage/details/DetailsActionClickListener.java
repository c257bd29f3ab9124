package app.vintage.details;

import android.view.View;

/**
 * Delegates to the profile adapter's listener, which must be set. The tapped view is ignored.
 */
public final class DetailsActionClickListener implements View.OnClickListener {
    public final ProfileAdapter adapter;

    public DetailsActionClickListener(ProfileAdapter profileAdapter) {
        this.adapter = profileAdapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onActionClick();
    }
}
