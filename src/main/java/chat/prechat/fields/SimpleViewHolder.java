/*
 * Wraps an arbitrary item view for RecyclerView rows that need no binding logic.
 */
package chat.prechat.fields;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
