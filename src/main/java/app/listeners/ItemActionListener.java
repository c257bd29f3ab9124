/*
 * One-method callback with no arguments, so a lambda can implement it.
 */
package app.listeners;

/**
 * Told when an action on a list item (such as opening the quantity picker) has been handled.
 */
public interface ItemActionListener {
    void onItemAction();
}
