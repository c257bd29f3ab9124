/*
 * Renders the agent-is-typing row. bind picks either an initial-letter avatar or an image avatar,
 * depending on whether the avatar cache has a color code for the agent name. showAvatar and
 * hideAvatar toggle the avatar container for AvatarToggle callers. The factory receives the cache
 * through setAvatarProvider and passes it to every holder it builds.
 */
package app.chat.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.chat.ui.R;
import com.salesforce.android.service.common.ui.views.SalesforceTextView;

import java.util.Objects;

import app.avatar.AvatarCache;
import app.chat.events.AgentEvent;
import app.common.feed.AvatarToggle;

public class AgentTypingViewHolder extends RecyclerView.ViewHolder implements MessageBindable, AvatarToggle {

    /**
     * This may be null; bind then returns before changing any view.
     */
    public AvatarCache avatarProvider;
    // Styled View Container that will be set to INVISIBLE whenever the avatar needs to be hidden.
    public View avatarContainer;
    public ImageView avatarImage;
    public SalesforceTextView initialAvatarText;

    public AgentTypingViewHolder(View itemView, AvatarCache avatarProvider) {
        super(itemView);
        this.avatarProvider = avatarProvider;

        avatarContainer = itemView.findViewById(R.id.salesforce_agent_avatar_container);
        avatarImage = (ImageView) itemView.findViewById(R.id.salesforce_agent_avatar);
        initialAvatarText = (SalesforceTextView) itemView.findViewById(R.id.agent_initial_avatar_textview);
    }

    @Override
    public void bind(Object message) {
        if (!(message instanceof AgentEvent)) {
            return;
        }

        String agentName = ((AgentEvent) message).getAgentName();
        AvatarCache cache = avatarProvider;
        if (cache == null) {
            return;
        }

        final String colorCode = cache.getColorCode(agentName);
        // A non-null color code selects the initial avatar. Math.min keeps an empty name from
        // throwing and gives empty text. A null code falls back to an image looked up by agent id.
        if (colorCode != null) {
            // The first letter of the agent's name is set as the text of the initial avatar.
            initialAvatarText.setText(agentName.substring(0, Math.min(1, agentName.length())));
            // Only one of the image and the initial text stays visible, and GONE removes the
            // hidden one from layout.
            avatarImage.setVisibility(View.GONE);
            initialAvatarText.setVisibility(View.VISIBLE);
            initialAvatarText.setBackground(cache.createInitialAvatar(agentName));
        } else {
            // The agent id is passed as the avatar key, and the returned avatar is shown.
            final String url = ((AgentEvent) message).getAgentId();
            avatarImage.setImageDrawable(cache.getAvatar(url));
            avatarImage.setVisibility(View.VISIBLE);
            initialAvatarText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAvatar() {
        // Visible again after hideAvatar, using the same container.
        avatarContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAvatar() {
        // INVISIBLE keeps the container's space, so the row does not shift when the avatar hides.
        avatarContainer.setVisibility(View.INVISIBLE);
    }

    public static class AgentTypingViewHolderFactory implements ViewHolderFactory<AgentTypingViewHolder> {

        public View itemView;
        public AvatarCache avatarProvider;

        /**
         * Returns the raw ViewHolderFactory type so calls can be chained before setView.
         */
        @Override
        public ViewHolderFactory setAvatarProvider(AvatarCache provider) {
            avatarProvider = provider;
            return this;
        }

        @Override
        public HolderFactory<AgentTypingViewHolder> setView(View itemView) {
            this.itemView = itemView;
            return this;
        }

        @Override
        public RecyclerView.ViewHolder build() {
            // itemView is not cleared after build, so repeated builds without setView wrap the
            // same view.
            Objects.requireNonNull(itemView);
            return new AgentTypingViewHolder(itemView, avatarProvider);
        }

        @Override
        public int getKey() {
            // View-type key 12 links this factory to the typing-indicator layout.
            return 12;
        }

        @Override
        public int getLayoutId() {
            return R.layout.salesforce_message_agent_is_typing;
        }
    }
}
