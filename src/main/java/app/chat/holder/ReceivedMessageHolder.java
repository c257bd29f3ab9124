/*
 * Binds an agent's text message into a chat list row. The constructor looks up the child views
 * once. bind turns the message text from HTML into styled text with its line breaks kept, makes
 * links clickable, and picks either a letter avatar or an image avatar from the AvatarCache.
 * showIndicator and hideIndicator switch the avatar column and the footer spacing together. The
 * nested Factory holds an inflated view from setView and gives it to a single holder in build, so
 * setView must be called again before each build.
 */
package app.chat.holder;

import android.os.Build;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.avatar.AvatarCache;
import app.chat.events.AgentMessage;
import app.rendavan.feed.adapter.ChatItemBinder;
import com.salesforce.android.chat.ui.R;
import com.salesforce.android.service.common.ui.views.SalesforceTextView;

import java.util.Objects;

/**
 * View holder for a message received from an agent.
 */
public class ReceivedMessageHolder extends RecyclerView.ViewHolder implements MessageBindable, ChatItemBinder {
    /**
     * May be null; bind then skips all avatar setup, and the avatar views keep whatever state they
     * already had.
     */
    public final AvatarCache avatarProvider;

    public TextView text;
    public View avatarContainer;
    public ImageView avatar;
    public SalesforceTextView avatarInitial;
    public View footer;
    public Space footerSpace;

    public ReceivedMessageHolder(View itemView, AvatarCache avatarProvider) {
        super(itemView);

        this.avatarProvider = avatarProvider;

        // Cache off the view references
        text = (TextView) itemView.findViewById(R.id.salesforce_received_message_text);
        TextView agentName = (TextView) itemView.findViewById(R.id.salesforce_received_message_agent_name);
        TextView timestamp = (TextView) itemView.findViewById(R.id.salesforce_received_message_timestamp);
        avatarContainer = itemView.findViewById(R.id.salesforce_agent_avatar_container);
        avatar = (ImageView) itemView.findViewById(R.id.salesforce_agent_avatar);
        avatarInitial = (SalesforceTextView) itemView.findViewById(R.id.agent_initial_avatar_textview);
        footer = itemView.findViewById(R.id.salesforce_received_message_footer);
        footerSpace = (Space) itemView.findViewById(R.id.salesforce_received_message_footer_space);

        // The footer stays hidden; only the footer space is toggled
        footer.setVisibility(View.GONE);
        footerSpace.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(Object data) {
        // Any other data type is ignored, so the row's views are left as they were.
        if (data instanceof AgentMessage) {
            AgentMessage message = (AgentMessage) data;

            // The text must be set before Linkify runs, because addLinks scans the TextView's
            // current text; the other way round would add links to the old content.
            text.setText(convert(message.text));

            String displayTextSender = message.sender;
            // Linkify.ALL asks for spans for every pattern type Linkify knows, and
            // setLinksClickable lets taps on those spans open them.
            Linkify.addLinks(text, Linkify.ALL);
            text.setTextIsSelectable(true);
            text.setLinksClickable(true);

            if (avatarProvider != null) {
                // A non-null colour code selects the initial avatar, which shows the sender's first
                // letter; a null code falls back to the image looked up by agent id.
                String avatarKey =  avatarProvider.getColorCode(displayTextSender);
                if (avatarKey != null) {
                    // Takes the first character, or an empty string for an empty name, so a
                    // zero-length sender doesn't throw; for example "Agent" gives "A".
                    avatarInitial.setText(displayTextSender.substring(0, Math.min(1, displayTextSender.length())));
                    avatar.setVisibility(View.GONE);
                    avatarInitial.setVisibility(View.VISIBLE);
                    // The letter view's background comes from the cache for the same sender, and
                    // the image view is hidden so only one avatar shows.
                    avatarInitial.setBackground(avatarProvider.createInitialAvatar(displayTextSender));
                } else {
                    // Looks up by message.sender, the same value as displayTextSender, and hides
                    // the letter view.
                    avatar.setImageDrawable(avatarProvider.getAvatar(message.sender));
                    avatar.setVisibility(View.VISIBLE);
                    avatarInitial.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showIndicator() {
        avatarContainer.setVisibility(View.VISIBLE);
        footerSpace.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideIndicator() {
        // INVISIBLE keeps the avatar column's width, so the text stays lined up with rows that do
        // show an avatar, while GONE on the footer space removes the vertical gap.
        avatarContainer.setVisibility(View.INVISIBLE);
        footerSpace.setVisibility(View.GONE);
    }

    // Line breaks become <br /> so that they survive the HTML conversion
    private CharSequence convert(String text) {
        // From API 24 fromHtml takes a mode flag; older levels only have the one-argument form.
        // For example, "Hi\r\nthere" becomes "Hi<br />there" before parsing, and the resulting
        // text has a line break between the two words.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text.replaceAll("(\r\n|\n)", "<br />"), Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(text.replaceAll("(\r\n|\n)", "<br />"));
        }
    }

    public static class Factory implements ViewHolderFactory {
        public View view;
        public AvatarCache avatarProvider;

        @Override
        public HolderFactory setView(View view) {
            this.view = view;
            return this;
        }

        @Override
        public ViewHolderFactory setAvatarProvider(AvatarCache provider) {
            this.avatarProvider = provider;
            return this;
        }

        @Override
        public int getKey() {
            // Fixed key 1; the sent-message factory returns 2 and the sent-photo factory returns
            // 5, so each holder type here has its own key.
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.salesforce_message_received;
        }

        @Override
        public RecyclerView.ViewHolder build() {
            // requireNonNull makes build throw a NullPointerException if setView wasn't called
            // since the last build.
            ReceivedMessageHolder holder = new ReceivedMessageHolder(Objects.requireNonNull(view), avatarProvider);
            // Clearing the field stops one inflated view from backing two holders.
            view = null;
            return holder;
        }
    }
}
