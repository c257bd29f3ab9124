/*
 * Renders an ActionMessage as an optional header, an agent avatar and a vertical stack of buttons,
 * one per option. bind clears and rebuilds the buttons on every call. Each button gets its own
 * touch, click and hover listeners. The click and hover listeners call back into styleMenuButton,
 * so the text colour follows the message's enabled flag and the hover state. The nested factory
 * takes an avatar source and an inflated view, then builds one holder per view for view type key
 * 6.
 */
package app.chat.holder;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.chat.ui.R;
import com.salesforce.android.service.common.ui.views.SalesforceButton;

import app.chat.model.AgentInfo;
import app.avatar.AvatarCache;
import app.chat.events.ActionMessage;
import app.rendavan.feed.adapter.ChatItemBinder;
import support.core.graphics.ColorHelper;

import java.util.Objects;

public class ChatMenuViewHolder2 extends RecyclerView.ViewHolder implements MessageBindable, ChatItemBinder {
    /**
     * Can be null, because the factory passes whatever was set on it; bind then leaves the avatar
     * image untouched.
     */
    public final AvatarCache avatarResolver;
    public View avatarContainer;
    public TextView headerText;
    public ImageView avatar;
    public Space footerSpace;
    public ViewGroup itemContainer;
    public Context context;

    public ChatMenuViewHolder2(View itemView, AvatarCache avatarCache, MenuButtonTouchListener buttonTouchListener) {
        super(itemView);
        avatarResolver = avatarCache;
        headerText = itemView.findViewById(R.id.chat_menu_header_text);
        itemContainer = itemView.findViewById(R.id.chat_menu_item_container);
        avatarContainer = itemView.findViewById(R.id.salesforce_agent_avatar_container);
        avatar = itemView.findViewById(R.id.salesforce_agent_avatar);
        footerSpace = itemView.findViewById(R.id.chat_menu_footer_space);
        // Kept so styleMenuButton can resolve the hover colour from the holder's own resources.
        context = itemView.getContext();

        // Show the footer space by default
        footerSpace.setVisibility(View.VISIBLE);
    }

    @Override
    public void showIndicator() {
        // Showing the indicator restores both the avatar and the footer gap below the row.
        avatarContainer.setVisibility(View.VISIBLE);
        footerSpace.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideIndicator() {
        // INVISIBLE keeps the avatar's width so the buttons stay aligned, while GONE drops the
        // footer gap entirely.
        avatarContainer.setVisibility(View.INVISIBLE);
        footerSpace.setVisibility(View.GONE);
    }

    @Override
    public void bind(Object item) {
        if (item instanceof ActionMessage) {
            ActionMessage message = (ActionMessage)item;
            if (avatarResolver != null) {
                // The avatar is looked up by the message id, not by an agent field.
                avatar.setImageDrawable(avatarResolver.getAvatar(message.messageId));
            }

            if (message.text != null) {
                headerText.setText(message.text);
                headerText.setVisibility(View.VISIBLE);
            } else {
                headerText.setVisibility(View.GONE);
            }

            // Recycled holders still hold the previous message's buttons, so without this each
            // bind would append a second set.
            itemContainer.removeAllViews();

            for (AgentInfo.AgentInfoBuilder option : message.options) {
                // The style depends on the option's own index, not the loop position. With no
                // header and 1 option the button is Solo. With no header and 3 options, index 0 is
                // Top, index 2 is Bottom and index 1 stays plain. With a header and 2 options,
                // index 0 stays plain and index 1 is Bottom.
                int style = R.style.ServiceChatMenuItem;
                final int optionCount = message.options.length;
                if (message.text == null && optionCount == 1) {
                    style = R.style.ServiceChatMenuItem_Solo;

                } else if (message.text == null && option.getIndex() == 0 && (optionCount) > 1) {
                    style = R.style.ServiceChatMenuItem_Top;

                } else if (option.getIndex() == (optionCount - 1)) {
                    style = R.style.ServiceChatMenuItem_Bottom;
                }

                // Wrapping the context in the chosen style lets the style's theme attributes reach
                // the button; the same style is also passed as its default style resource.
                final Context contextWrapper = new ContextThemeWrapper(itemView.getContext(), style);
                final SalesforceButton menuRow = new SalesforceButton(contextWrapper, null, style);
                menuRow.setText(option.getText());
                menuRow.setOnTouchListener(new SalesforceButtonTouchListener(this, menuRow));
                menuRow.setOnClickListener(new MenuItemClickListener(this, message, option));
                menuRow.setOnHoverListener(new MenuItemHoverListener(this, message));
                // Buttons start un-hovered and take the message's current enabled flag, so a
                // message already clicked renders disabled after rebinding.
                styleMenuButton(menuRow, false, message.enabled);

                itemContainer.addView(menuRow);
            }
        }
    }

    /**
     * Style the menu item according to it's enabled/disabled state and button selection state
     * @param menuItem - The menu button view
     * @param hovering - The selection state of the button
     * @param enabled - The state of the button
     */
    public final void styleMenuButton(View menuItem, boolean hovering, boolean enabled) {
        // Enabled styles
        int color = menuItem.getContext().getResources().getColor(R.color.salesforce_brand_secondary);
        // Enabled buttons use the secondary brand colour, or the inverted contrast colour while
        // hovered. Disabled buttons keep the secondary colour at alpha 179 of 255, about 70
        // percent, and also stop accepting clicks.
        if (enabled) {
            menuItem.setClickable(true);
            menuItem.setEnabled(true);

            // If the item is hovering, give it the inverse color
            if (hovering) {
                color = context.getResources().getColor(R.color.salesforce_contrast_inverted);
            }
        } else {
            // Disabled styles
            menuItem.setClickable(false);
            menuItem.setEnabled(false);

            // Apply a disabled state style to the color
            final int alpha = 179; // ~70%
            color = ColorHelper.withAlpha(color, alpha);
        }

        // The colour is applied only to SDK buttons; other views get only the clickable and
        // enabled changes.
        if (menuItem instanceof SalesforceButton) {
            ((SalesforceButton) menuItem).setTextColor(color);
        }
    }

    /**
     * Callers set the avatar source and the view, then call build; the key 6 and the layout id
     * identify this holder type.
     */
    public static class ChatMenuFactory implements ViewHolderFactory {
        public View view;
        public AvatarCache avatarResolver;

        @Override
        public ViewHolderFactory setAvatarProvider(AvatarCache avatarCache) {
            avatarResolver = avatarCache;
            return this;
        }

        @Override
        public HolderFactory setView(View storedView) {
            view = storedView;
            return this;
        }

        @Override
        public RecyclerView.ViewHolder build() {
            // build fails fast with a NullPointerException if setView was not called first.
            Objects.requireNonNull(view);
            RecyclerView.ViewHolder holder = new ChatMenuViewHolder2(view, avatarResolver, null);
            // Both fields are cleared after each build, so every holder needs a fresh setView and,
            // for an avatar, a fresh setAvatarProvider.
            view = null;
            avatarResolver = null;
            return holder;
        }

        @Override
        public int getLayoutId() {
            return R.layout.chat_menu_message;
        }

        @Override
        public int getKey() {
            return 6;
        }
    }
}
