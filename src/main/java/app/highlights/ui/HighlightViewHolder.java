/*
 * Holds the views of one highlights list row for a RecyclerView. The constructor inflates the
 * highlights_item layout and looks up the container, divider, description text and badge image
 * once, so binding code can reuse them without searching the view tree again. The owning activity
 * is kept alongside for code that needs it while binding.
 */
package app.highlights.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

public class HighlightViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    public final ViewGroup container;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView description;

    @NonNull
    public final FragmentActivity activity;
    @NonNull
    public final ImageView badge;

    public HighlightViewHolder(@NonNull final FragmentActivity activity, @NonNull final ViewGroup parent) {
        // Passing false for attachToRoot is required, because RecyclerView attaches item views
        // itself and an attached view here would be added twice.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.highlights_item, parent, false));

        this.activity    = activity;
        this.container   = itemView.findViewById(R.id.highlight_item);
        this.divider     = itemView.findViewById(R.id.divider    );
        this.description = itemView.findViewById(R.id.highlight_description);
        this.badge = itemView.findViewById(R.id.imageViewBadge);
    }
}
