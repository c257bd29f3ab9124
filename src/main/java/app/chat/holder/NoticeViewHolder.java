/*
 * Shows a ProgressMessage as a one-line notice by resolving its progress value as a string
 * resource. The nested factory builds the holder from an inflated view for key 11.
 */
package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.chat.ui.R;

import app.chat.events.ProgressMessage;

import java.util.Objects;

public class NoticeViewHolder extends RecyclerView.ViewHolder implements MessageBindable {
    public TextView noticeText;

    public NoticeViewHolder(View itemView) {
        super(itemView);
        noticeText = itemView.findViewById(R.id.salesforce_notice_text);
    }

    @Override
    public void bind(Object item) {
        // Other item types leave the notice text unchanged, so a recycled holder keeps its old
        // text.
        if (item instanceof ProgressMessage) {
            final ProgressMessage progressMessage = (ProgressMessage)item;
            // progress is used as a string resource id; getString throws if it is not a valid one.
            final String label = itemView.getContext().getString(progressMessage.progress);
            noticeText.setText(label);
        }
    }

    /**
     * build throws if no view was set, then clears it, so each holder needs its own setView.
     */
    public static class NoticeFactory implements HolderFactory {
        public View view;

        @Override
        public HolderFactory setView(View storedView) {
            view = storedView;
            return this;
        }

        @Override
        public RecyclerView.ViewHolder build() {
            Objects.requireNonNull(view);
            RecyclerView.ViewHolder holder = new NoticeViewHolder(view);
            view = null;
            return holder;
        }

        @Override
        public int getLayoutId() {
            return R.layout.salesforce_message_notice;
        }

        @Override
        public int getKey() {
            // Key 11 identifies this holder type alongside its layout id.
            return 11;
        }
    }
}
