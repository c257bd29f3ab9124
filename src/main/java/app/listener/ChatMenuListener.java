/*
 * Has one abstract method, so a lambda or method reference can implement it.
 */
package app.listener;

import chat.menu.model.ChatWindowButtonMenu.ChatWindowButtonMenuItem;

/**
 * Hears of a chat window button the visitor picked, before the choice is sent.
 */
public interface ChatMenuListener {
    void onMenuItemSelected(ChatWindowButtonMenuItem item);
}
