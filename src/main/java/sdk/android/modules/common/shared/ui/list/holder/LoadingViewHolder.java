/*
 * Adds a mutable loaded flag, false when created, to a plain RecyclerView row holder; the code
 * that binds the row sets it and reads it.
 */
package sdk.android.modules.common.shared.ui.list.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A feed row whose content loads after it is bound; loaded tells whether it has.
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {
    public boolean loaded;

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
