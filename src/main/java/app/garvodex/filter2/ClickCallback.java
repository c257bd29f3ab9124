/*
 * Single-method callback interface; onAction takes no arguments and returns nothing.
 */
package app.garvodex.filter2;

public interface ClickCallback {
    void onAction();
}
