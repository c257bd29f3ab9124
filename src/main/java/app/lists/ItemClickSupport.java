/*
 * Holder for the OnItemClickListener interface; the private constructor stops it from being
 * instantiated.
 */
package app.lists;

import android.view.View;

/**
 * Click support for list rows: the listener a list adapter calls with the tapped row's view and
 * position.
 */
public final class ItemClickSupport {

    private ItemClickSupport() {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
