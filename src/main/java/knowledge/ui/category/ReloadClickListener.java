/*
 * Click handler that calls reload on the presenter held by a StateViewHolder on every tap.
 */
package knowledge.ui.category;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {

    public final StateViewHolder holder;

    public ReloadClickListener(StateViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.presenter.reload();
    }

}
