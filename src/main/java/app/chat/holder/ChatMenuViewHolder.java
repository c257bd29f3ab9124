/*
 * Turns a ChatMenuMessage into a wrapping row of buttons, one for each menu item. bind stores the
 * menu, clears old buttons and attaches a touch listener for the pressed look and a click listener
 * that sends the choice. applyButtonStyle switches text color and background between the normal
 * and pressed states. The factory builds holders from an inflated button-menu layout.
 */
package app.chat.holder;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.salesforce.android.chat.ui.R;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import app.chat.events.ChatMenuMessage;
import chat.menu.model.ChatWindowButtonMenu.ChatWindowButtonMenuItem;
import app.chat.model.VisitorInfo;
import app.res.Drawables;

public class ChatMenuViewHolder extends RecyclerView.ViewHolder implements MessageBindable {

    public FlexboxLayout buttonHolder;
    /**
     * Set by bind; MenuButtonClickListener reads it at click time, so a click acts on whichever
     * menu the holder last bound.
     */
    public ChatMenuMessage chatMenu;
    public Context context;

    public ChatMenuViewHolder(View itemView) {
        super(itemView);
        buttonHolder = (FlexboxLayout) itemView.findViewById(R.id.chat_menu_button_holder);
        // Lays the buttons out in a row that wraps onto further lines.
        buttonHolder.setFlexDirection(FlexDirection.ROW);
        buttonHolder.setFlexWrap(FlexWrap.WRAP);
        context = itemView.getContext();
    }

    /**
     * This utility method encapsulates styling for the service chat menu bot buttons.
     */
    public static void applyButtonStyle(ChatMenuViewHolder holder, Button button, boolean mouseOver) {
        // true selects the pressed colors and drawable. MenuButtonTouchListener passes true on
        // ACTION_DOWN and false on ACTION_CANCEL.
        if (mouseOver) {
            button.setTextColor(holder.context.getResources().getColor(R.color.salesforce_brand_secondary_inverted));
            button.setBackground(Drawables.get(holder.context, R.drawable.chat_button_pressed));
        } else {
            button.setTextColor(holder.context.getResources().getColor(R.color.salesforce_brand_secondary));
            button.setBackground(Drawables.get(holder.context, R.drawable.chat_button));
        }
    }

    @Override
    public void bind(Object message) {
        if (!(message instanceof ChatMenuMessage)) {
            return;
        }

        chatMenu = (ChatMenuMessage) message;
        // Removing old buttons first stops a recycled holder from piling up buttons from earlier
        // binds.
        buttonHolder.removeAllViews();
        for (VisitorInfo.VisitorInfoBuilder option : chatMenu.menuItems) {
            Button button = new Button(context, null, 0, R.style.ServiceChatButton);
            // A new flag for each button in each bind lets each button send at most once until the
            // holder rebinds.
            AtomicBoolean clicked = new AtomicBoolean(false);
            button.setOnTouchListener(new MenuButtonTouchListener(this, button));
            button.setOnClickListener(new MenuButtonClickListener(this, clicked, option));
            // Menu items must be ChatWindowButtonMenuItem instances, or this cast throws.
            button.setText(((ChatWindowButtonMenuItem) option).getText());
            // setClickable(true) guarantees the button takes clicks regardless of the style's
            // defaults.
            button.setClickable(true);
            buttonHolder.addView(button);
        }
    }


    public static class ChatMenuViewHolderFactory implements HolderFactory<ChatMenuViewHolder> {

        public View itemView;

        @Override
        public HolderFactory<ChatMenuViewHolder> setView(View itemView) {
            this.itemView = itemView;
            return this;
        }

        @Override
        public RecyclerView.ViewHolder build() {
            Objects.requireNonNull(itemView);
            // Unlike most factories here, build keeps itemView, so several builds can reuse the
            // last view.
            return new ChatMenuViewHolder(itemView);
        }

        @Override
        public int getKey() {
            // View-type key 7 links this factory to the button-menu layout.
            return 7;
        }

        @Override
        public int getLayoutId() {
            return R.layout.chat_button_menu;
        }
    }

}
