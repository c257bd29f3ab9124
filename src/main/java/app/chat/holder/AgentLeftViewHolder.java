/*
 * Renders the notice that an agent left. The factory holds an inflated view, build wraps it in a
 * holder and clears the view, and bind fills one text view from the message's agent name and date.
 * The factory's key and layout id pair this holder with its layout.
 */
package app.chat.holder;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.chat.ui.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

import app.chat.events.AgentLeftMessage;

public class AgentLeftViewHolder extends RecyclerView.ViewHolder implements MessageBindable {

    public TextView messageView;

    public AgentLeftViewHolder(View itemView) {
        super(itemView);
        this.messageView = (TextView) itemView.findViewById(R.id.agent_left_conference_textview);
    }

    @Override
    public void bind(Object message) {
        // Any other message type leaves the text unchanged.
        if (!(message instanceof AgentLeftMessage)) {
            return;
        }

        // The pattern HH:mm a pairs a 24-hour hour with a marker, so 09:30 formats as 09:30 AM.
        String dateTimeString = new SimpleDateFormat("HH:mm a", Locale.getDefault()).format(((AgentLeftMessage) message).getDate());

        String firstName;
        String agentFullName = ((AgentLeftMessage) message).getAgentName();
        // The first space ends the first name, so "Li Wei" gives "Li". If there is no space, or
        // the space is at index 0, the whole name is kept.
        int lastSpaceIndex = agentFullName.indexOf(" ");
        if (lastSpaceIndex > 0) {
            firstName = agentFullName.substring(0, lastSpaceIndex);
        } else {
            firstName = agentFullName;
        }

        Resources resources = messageView.getResources();
        String messageText = resources.getString(R.string.agent_has_left_conference_message, firstName, dateTimeString);
        messageView.setText(messageText);
    }

    public static class AgentLeftViewHolderFactory implements HolderFactory<AgentLeftViewHolder> {

        public View itemView;

        @Override
        public HolderFactory<AgentLeftViewHolder> setView(View itemView) {
            this.itemView = itemView;
            return this;
        }

        @Override
        public RecyclerView.ViewHolder build() {
            Objects.requireNonNull(itemView);
            AgentLeftViewHolder holder = new AgentLeftViewHolder(itemView);
            // Clearing the view means each build needs a fresh setView call, or requireNonNull
            // throws.
            itemView = null;
            return holder;
        }

        @Override
        public int getKey() {
            // View-type key 15 links this factory to the agent-left layout.
            return 15;
        }

        @Override
        public int getLayoutId() {
            return R.layout.chat_agent_left_conference;
        }
    }

}
