/*
 * Shows a banner by inflating the layout id carried by a LayoutMessage into the holder's root
 * ViewGroup. The factory holds one inflated container per build, and its key and layout id pair
 * the holder with that container layout.
 */
package app.chat.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.chat.ui.R;

import java.util.Objects;

import app.chat.events.LayoutMessage;

public class BannerViewHolder extends RecyclerView.ViewHolder implements MessageBindable {

    public ViewGroup container;

    public BannerViewHolder(View itemView) {
        super(itemView);
        // The root view itself is the container, so the inflated layout must be a ViewGroup or
        // this cast throws.
        this.container = (ViewGroup) itemView;
    }

    @Override
    public void bind(Object message) {
        if (message instanceof LayoutMessage) {
            // Passing the container with attachToRoot false gives the child its layout params
            // without adding it yet.
            View view = LayoutInflater.from(itemView.getContext()).inflate(((LayoutMessage) message).layoutResId, container, false);
            // Only the first bind adds a child. Later binds still inflate but discard the view, so
            // a recycled holder keeps its first banner.
            if (container.getChildCount() == 0)
                container.addView(view);
        }
    }

    public static class BannerViewHolderFactory implements HolderFactory<BannerViewHolder> {

        public View itemView;

        @Override
        public HolderFactory<BannerViewHolder> setView(View itemView) {
            this.itemView = itemView;
            return this;
        }

        @Override
        public RecyclerView.ViewHolder build() {
            Objects.requireNonNull(itemView);
            BannerViewHolder holder = new BannerViewHolder(itemView);
            // Clearing the view forces a new setView before every build.
            itemView = null;
            return holder;
        }

        @Override
        public int getKey() {
            // View-type key 8 links this factory to the banner container layout.
            return 8;
        }

        @Override
        public int getLayoutId() {
            return R.layout.chat_banner_container;
        }
    }
}
