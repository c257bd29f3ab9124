/*
 * Renders the notice that an agent joined. The factory holds an inflated view, and build wraps
 * that view in a holder together with the factory's avatarProvider. bind then derives a first
 * name, a time and an initial from the message and sets the text and background. The factory's key
 * and layout id pair this holder with its layout. avatarProvider has no setter and must be
 * assigned on the factory before build, because bind calls it without a null check.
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

import app.avatar.AvatarCache;
import app.chat.events.AgentJoinedMessage;

public class AgentJoinedViewHolder extends RecyclerView.ViewHolder implements MessageBindable {
    public TextView messageView;
    public TextView avatarInitialView;
    public View containerView;
    public AvatarCache avatarProvider;

    /**
     * The constructor is private, so holders come only from the nested factory.
     */
    private AgentJoinedViewHolder(
            View itemView,
            AvatarCache avatarProvider) {
        super(itemView);
        this.messageView = (TextView) itemView.findViewById(R.id.agent_joined_conference_textview);
        this.avatarInitialView = (TextView) itemView.findViewById(R.id.agent_joined_avatar_text);
        this.containerView = itemView.findViewById(R.id.agent_joined_conference_message_container);
        this.avatarProvider = avatarProvider;
    }

    @Override
    public void bind(Object message) {
        // Any other message type leaves the views unchanged.
        if (!(message instanceof AgentJoinedMessage)) {
            return;
        }

        Resources resources = messageView.getResources();

        String firstName;
        String agentFullName = ((AgentJoinedMessage) message).getAgentName();
        // indexOf finds the first space, so "Ana Maria Cruz" gives "Ana". A name with no space, or
        // one whose only space is at index 0, is used whole.
        int lastSpaceIndex = agentFullName.indexOf(" ");
        if (lastSpaceIndex > 0) {
            firstName = agentFullName.substring(0, lastSpaceIndex);
        } else {
            firstName = agentFullName;
        }

        String agentName = ((AgentJoinedMessage) message).getAgentName();
        // The pattern HH:mm a gives a 24-hour clock followed by a marker, for example 14:05 PM. A
        // new formatter is built on every bind.
        String dateTimeString = new SimpleDateFormat("HH:mm a", Locale.getDefault()).format(((AgentJoinedMessage) message).getDate());
        // This upper-cases the first character, so "ana" gives "A". An empty name makes
        // substring(0, 1) throw.
        String initial = ((AgentJoinedMessage) message).getAgentName().substring(0, 1).toUpperCase();

        String messageText = resources.getString(R.string.agent_has_joined_conference_message, firstName, dateTimeString);

        // The background comes from the avatar cache and is keyed by the full agent name.
        containerView.setBackground(avatarProvider.createInitialAvatar(agentName));
        avatarInitialView.setText(initial);
        messageView.setText(messageText);
    }

    public static class AgentJoinedViewHolderFactory implements HolderFactory<AgentJoinedViewHolder> {

        public View itemView;
        public AvatarCache avatarProvider;

        @Override
        public HolderFactory<AgentJoinedViewHolder> setView(View itemView) {
            this.itemView = itemView;
            return this;
        }

        @Override
        public RecyclerView.ViewHolder build() {
            Objects.requireNonNull(itemView);
            AgentJoinedViewHolder holder = new AgentJoinedViewHolder(itemView, avatarProvider);
            // Clearing the view ties each setView call to exactly one build; a second build
            // without setView fails requireNonNull.
            itemView = null;
            return holder;
        }

        @Override
        public int getKey() {
            // View-type key for this holder. The other factories here use 7, 8, 9, 10, 12 and 15.
            return 14;
        }

        @Override
        public int getLayoutId() {
            return R.layout.chat_agent_joined_conference;
        }
    }

}
