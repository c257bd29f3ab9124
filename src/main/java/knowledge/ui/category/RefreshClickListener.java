/*
 * Click handler that calls refresh on the presenter held by a StateViewHolder on every tap.
 */
package knowledge.ui.category;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {

    public final StateViewHolder holder;

    public RefreshClickListener(StateViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.presenter.refresh();
    }

}
