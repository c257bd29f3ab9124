/*
 * Recolours a menu button when the pointer enters or leaves it by calling back into
 * ChatMenuViewHolder2.styleMenuButton. The menu message's enabled flag is read at event time, so a
 * disabled menu stays disabled while hovered.
 */
package app.chat.holder;

import android.view.MotionEvent;
import android.view.View;

import app.chat.events.ActionMessage;

/**
 * Provides a delegate for handling the menu item style based on the button state
 */
public class MenuItemHoverListener implements View.OnHoverListener {
    public final ChatMenuViewHolder2 holder;
    public final ActionMessage menuItem;

    public MenuItemHoverListener(ChatMenuViewHolder2 holder, ActionMessage menuItem) {
        this.holder = holder;
        this.menuItem = menuItem;
    }

    @Override
    public boolean onHover(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // A cancelled hover is treated like an exit, so the button never stays in the hover
            // colour.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_HOVER_EXIT:
                holder.styleMenuButton(view, false, menuItem.enabled);
                break;
            case MotionEvent.ACTION_HOVER_ENTER:
                holder.styleMenuButton(view, true, menuItem.enabled);
                break;
        }

        // Returning false leaves the event unconsumed, so default hover handling still runs.
        return false;
    }
}
