/*
 * Holds an empty spacer row whose size comes entirely from its layout; it has no bind method. The
 * nested factory builds it from an inflated view for key 4.
 */
package app.chat.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.chat.ui.R;

import java.util.Objects;

public class SpacerViewHolder extends RecyclerView.ViewHolder {

    public SpacerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * build throws if setView was not called, then clears the view so each holder gets its own.
     */
    public static class SpacerFactory implements HolderFactory {
        public View view;

        @Override
        public HolderFactory setView(View storedView) {
            view = storedView;
            return this;
        }

        @Override
        public RecyclerView.ViewHolder build() {
            Objects.requireNonNull(view);
            RecyclerView.ViewHolder holder = new SpacerViewHolder(view);
            view = null;
            return holder;
        }

        @Override
        public int getLayoutId() {
            return R.layout.chat_message_spacer;
        }

        @Override
        public int getKey() {
            // Key 4 identifies this holder type alongside its layout id.
            return 4;
        }
    }
}
