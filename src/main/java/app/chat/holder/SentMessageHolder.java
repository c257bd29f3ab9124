/*
 * Binds a visitor's text message into a chat row and shows its delivery status through the
 * message's opacity and a warning line under it. The constructor caches the views and starts with
 * the timestamp and the warning hidden. bind ignores anything that isn't a VisitorMessage, sets
 * selectable text, and maps the numeric status to an alpha value and an optional warning string.
 * The indicator methods only toggle the footer space. Factory hands its single inflated view to
 * one holder per setView call.
 */
package app.chat.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.events.VisitorMessage;
import app.rendavan.feed.adapter.ChatItemBinder;
import com.salesforce.android.chat.ui.R;

import java.util.Objects;

/**
 * View holder for a message sent by the visitor.
 */
public class SentMessageHolder extends RecyclerView.ViewHolder implements MessageBindable, ChatItemBinder {
    public TextView message;
    public TextView timestamp;
    public Space footer;
    public ViewGroup warningContainer;
    public TextView warningText;

    public SentMessageHolder(View itemView) {
        super(itemView);

        // Cache off the view references
        message = (TextView) itemView.findViewById(R.id.salesforce_sent_message_text);
        timestamp = (TextView) itemView.findViewById(R.id.salesforce_sent_message_timestamp);
        footer = (Space) itemView.findViewById(R.id.salesforce_sent_message_footer_space);
        warningContainer = (ViewGroup) itemView.findViewById(R.id.salesforce_sent_message_warning);
        warningText = (TextView) itemView.findViewById(R.id.salesforce_sent_message_warning_text);

        // The footer space is toggled by showIndicator/hideIndicator
        timestamp.setVisibility(View.GONE);
        // The warning starts hidden; bind decides per message whether to show it.
        warningContainer.setVisibility(View.GONE);
        footer.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(Object data) {
        if (!(data instanceof VisitorMessage)) {
            // If this is not the object we are expecting, don't try to bind it as we don't
            // know how to handle it correctly.
            return;
        }

        VisitorMessage payload = (VisitorMessage) data;
        message.setText(payload.text);
        // Selectable text lets the user copy their own message.
        message.setTextIsSelectable(true);

        // Based on the delivery status, we might need to do something different to the message
        switch (payload.status) {
            // Each branch sets both the alpha and the warning visibility, because a recycled
            // holder may still carry the previous message's state. Status 4 dims the text to 30%
            // opacity and shows the privacy warning.
            case 4:
                message.setAlpha(.3f);
                warningText.setText(R.string.chat_message_not_sent_privacy);
                warningContainer.setVisibility(View.VISIBLE);
                break;
            // Status 1 is the only case with full opacity and no warning.
            case 1:
                message.setAlpha(1.0f);
                warningContainer.setVisibility(View.GONE);
                break;
            // Status 0 only dims the message and hides the warning.
            case 0:
                message.setAlpha(.3f);
                warningContainer.setVisibility(View.GONE);
                break;
            // Status 3 keeps full opacity but still shows a warning, with the modified-message
            // text.
            case 3:
                message.setAlpha(1.0f);
                warningText.setText(R.string.chat_message_modified);
                warningContainer.setVisibility(View.VISIBLE);
                break;
            // Every other value, including 2 and any negative number, dims the text and shows the
            // delivery-failed warning.
            default:
                message.setAlpha(.3f);
                warningText.setText(R.string.chat_message_delivery_failed);
                warningContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showIndicator() {
        footer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideIndicator() {
        // GONE removes the footer gap entirely, not just its contents.
        footer.setVisibility(View.GONE);
    }

    public static class Factory implements HolderFactory {
        public View view;

        @Override
        public HolderFactory setView(View view) {
            this.view = view;
            return this;
        }

        @Override
        public int getKey() {
            // Fixed key 2, different from the other holder factories here.
            return 2;
        }

        @Override
        public int getLayoutId() {
            return R.layout.salesforce_message_sent;
        }

        @Override
        public RecyclerView.ViewHolder build() {
            // Throws a NullPointerException if no view was set since the last build; the view is
            // then cleared so it backs only this holder.
            SentMessageHolder holder = new SentMessageHolder(Objects.requireNonNull(view));
            view = null;
            return holder;
        }
    }
}
