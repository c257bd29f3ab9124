/*
 * Holder for a static message saying no agents are available. bind has nothing to fill, and the
 * factory's key and layout id pair it with that fixed layout.
 */
package app.chat.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.chat.ui.R;

import java.util.Objects;

public class NoAgentsViewHolder extends RecyclerView.ViewHolder implements MessageBindable {

    public NoAgentsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object message) {
    }

    public static class NoAgentsViewHolderFactory implements HolderFactory<NoAgentsViewHolder> {

        public View itemView;

        @Override
        public HolderFactory<NoAgentsViewHolder> setView(View itemView) {
            this.itemView = itemView;
            return this;
        }

        @Override
        public RecyclerView.ViewHolder build() {
            Objects.requireNonNull(itemView);
            NoAgentsViewHolder holder = new NoAgentsViewHolder(itemView);
            // Clearing the view forces a new setView before the next build.
            itemView = null;
            return holder;
        }

        @Override
        public int getKey() {
            // View-type key 10 links this factory to the no-agents layout.
            return 10;
        }

        @Override
        public int getLayoutId() {
            return R.layout.chat_bot_transfer_no_agents_available_message;
        }
    }

}
