/*
 * Reports one selected SocialPillAdapter.SocialNetwork2 entry through a single callback.
 */
package d.v.callbacks;

import app.ui.adapters.SocialPillAdapter;

public interface FilterItemCallback {
    void onFilterSelected(SocialPillAdapter.SocialNetwork2 s);
}
