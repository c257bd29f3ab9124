/*
 * A callback that gets the id of the removed vintage, so a cart screen can redraw.
 */
package app.vintage;

/**
 * Told when a wine is taken out of the cart, so the screen showing the cart can redraw it.
 */
public interface CartEventListener {
    void onVintageRemoved(Long vintageId);
}
