package app.fragment.listeners;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

/**
 * Shared stateless click listener; use INSTANCE rather than creating new ones.
 */
public final class DefaultClickListener implements View.OnClickListener {
    public static final DefaultClickListener INSTANCE = new DefaultClickListener();

    @Override
    public final void onClick(final View view) {
        // Only reads a static field of the view holder; the click has no other effect
        final int position = RecyclerView.NO_POSITION;
    }
}
