/*
 * Shows the waiting indicator during a chatbot transfer, with a cancel button. bind wires the
 * button to the message's cancelListener and sets the connecting notice. The factory builds each
 * holder from a fresh inflated view and then clears it.
 */
package app.chat.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.chat.ui.R;
import com.salesforce.android.service.common.ui.views.SalesforceTextView;

import java.util.Objects;

import app.chat.events.ChatbotTransferMessage;

public class TransferWaitingViewHolder extends RecyclerView.ViewHolder implements MessageBindable {

    public Context context;
    public Button cancelButton;
    public SalesforceTextView noticeText;

    /**
     * The constructor is private, so holders come only from the nested factory.
     */
    private TransferWaitingViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.cancelButton = (Button) itemView.findViewById(R.id.chatbot_transfer_cancel_button);
        this.noticeText = (SalesforceTextView) itemView.findViewById(R.id.salesforce_notice_text);
    }

    @Override
    public void bind(final Object message) {
        if (!(message instanceof ChatbotTransferMessage)) {
            return;
        }

        // Each bind replaces the previous click listener, so a recycled holder cancels only for
        // the message it last bound.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the button is clicked, so one assigned after bind
                // still runs; if it is null, the click does nothing.
                ChatbotTransferMessage.CancelListener listener = ((ChatbotTransferMessage) message).cancelListener;
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        // The notice text is always the same string resource; nothing from the message changes it.
        noticeText.setText(context.getResources().getString(R.string.chatbot_transferring_connecting_message));
    }

    public static class TransferWaitingViewHolderFactory implements HolderFactory<TransferWaitingViewHolder> {

        public View itemView;

        @Override
        public HolderFactory<TransferWaitingViewHolder> setView(View itemView) {
            this.itemView = itemView;
            return this;
        }

        @Override
        public RecyclerView.ViewHolder build() {
            Objects.requireNonNull(itemView);
            TransferWaitingViewHolder holder = new TransferWaitingViewHolder(itemView);
            // Clearing the view forces a new setView before the next build.
            itemView = null;
            return holder;
        }

        @Override
        public int getKey() {
            // View-type key 9 links this factory to the transfer-waiting layout.
            return 9;
        }

        @Override
        public int getLayoutId() {
            return R.layout.chatbot_transfer_waiting_indicator;
        }
    }

}
