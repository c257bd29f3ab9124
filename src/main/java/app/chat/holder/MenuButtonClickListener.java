/*
 * Handles a tap on one chat-menu button. It guards against repeat taps and finds the presenter
 * through the menu's click handler. It adds the chosen text to the feed as a visitor message,
 * removes the menu and refreshes. It then asks the client bridge for a promise whose result or
 * failure is passed to the sent and failed handlers.
 */
package app.chat.holder;

import android.view.View;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import app.bridge.ChatClientBridge;
import app.chat.ChatFeedPresenter;
import app.chat.MessageFailedHandler;
import app.chat.MessageSentHandler;
import app.chat.events.ChatMenuMessage;
import app.chat.events.EmptyMessage;
import app.chat.events.VisitorMessage;
import app.future.Promise;
import chat.menu.model.ChatWindowButtonMenu.ChatWindowButtonMenuItem;
import chat.SessionInfo;
import app.chat.model.VisitorInfo;
import app.listener.ChatMenuListener;
import app.util.AppUtils;

public class MenuButtonClickListener implements View.OnClickListener {

    public final ChatMenuViewHolder holder;
    public final AtomicBoolean clicked;
    public final VisitorInfo.VisitorInfoBuilder option;

    public MenuButtonClickListener(ChatMenuViewHolder holder, AtomicBoolean clicked, VisitorInfo.VisitorInfoBuilder option) {
        this.holder = holder;
        this.clicked = clicked;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        // getAndSet returns the previous value, so only the first tap on this button gets past
        // here; later taps return at once.
        if (clicked.getAndSet(true)) {
            return;
        }

        // The holder's current menu is read at click time rather than when the listener was
        // created.
        ChatMenuMessage menu = holder.chatMenu;
        VisitorInfo.VisitorInfoBuilder option = this.option;

        ChatMenuMessage.ItemClickListener listener = menu.clickListener;
        if (listener == null) {
            return;
        }

        // The listener must be a ChatFeedPresenter.MenuClickHandler, or this cast throws.
        ChatFeedPresenter.MenuClickHandler handler = (ChatFeedPresenter.MenuClickHandler) listener;
        ChatFeedPresenter presenter = handler.presenter;
        ChatMenuMessage clickedMenu = handler.menu;
        SessionInfo sessionInfo = presenter.sessionInfo;
        // Without a session nothing is sent, but the click flag stays set.
        if (sessionInfo == null) {
            return;
        }

        // Send the selected option as a visitor message and take the menu out of the feed
        EmptyMessage messageFactory = presenter.messageFactory;
        // The session id becomes the new visitor message's id.
        String id = sessionInfo.id;
        // The option must be a ChatWindowButtonMenuItem, or this cast throws.
        ChatWindowButtonMenuItem item = (ChatWindowButtonMenuItem) option;
        String text = item.getText();
        Date date = new Date();
        // Throws if the presenter has no messageFactory, before anything is added to the feed.
        Objects.requireNonNull(messageFactory);
        VisitorMessage visitorMessage = new VisitorMessage(id, text, date);
        // The feed changes happen before the send, so the visitor's choice appears even if the
        // request later fails.
        presenter.feedModel.addMessage(visitorMessage);
        presenter.feedModel.removeMessage(clickedMenu);
        presenter.updateFeed();

        ChatClientBridge bridge = presenter.clientBridge;
        Promise result;
        // With no client, a new promise from AppUtils takes the place of the request and the menu
        // listener is not told.
        if (bridge.client == null) {
            result = AppUtils.newPromise();
        } else {
            ChatMenuListener menuListener = bridge.menuListener;
            if (menuListener != null) {
                menuListener.onMenuItemSelected(item);
            }
            // The menu listener, if set, hears about the choice before the request for the item is
            // made.
            result = bridge.client.requestEmail(item);
        }
        // Both outcomes go to handlers that receive the same visitorMessage, so they can act on
        // the entry already in the feed.
        result.addResultListener(new MessageSentHandler(presenter, visitorMessage))
                .addFailureListener(new MessageFailedHandler(presenter, visitorMessage));
    }
}
