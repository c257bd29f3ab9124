/*
 * Shows a TextMessage's text as the caption of a horizontal rule row in the chat list. The nested
 * factory builds it from an inflated view for key 3.
 */
package app.chat.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.chat.ui.R;

import app.chat.events.TextMessage;

import java.util.Objects;

public class HorizontalRuleViewHolder extends RecyclerView.ViewHolder implements MessageBindable {
    public TextView titleText;

    public HorizontalRuleViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.salesforce_horizontal_rule_text);
    }

    @Override
    public void bind(Object item) {
        // Items that are not TextMessage leave the caption unchanged, so a recycled holder keeps
        // its previous text.
        if (item instanceof TextMessage) {
            TextMessage textMessage = (TextMessage)item;
            titleText.setText(textMessage.text);
        }
    }

    /**
     * One view per build: build throws if no view was set, then clears the field so the next build
     * needs a new setView.
     */
    public static class HorizontalRuleFactory implements HolderFactory {
        public View view;

        @Override
        public HolderFactory setView(View storedView) {
            view = storedView;
            return this;
        }

        @Override
        public RecyclerView.ViewHolder build() {
            Objects.requireNonNull(view);
            RecyclerView.ViewHolder holder = new HorizontalRuleViewHolder(view);
            view = null;
            return holder;
        }

        @Override
        public int getLayoutId() {
            return R.layout.salesforce_message_horizontal_rule;
        }

        @Override
        public int getKey() {
            // Key 3 identifies this holder type alongside its layout id.
            return 3;
        }
    }
}
