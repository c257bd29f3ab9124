/*
 * Callback that receives an updated integer count through onCountChanged.
 */
package app.wine.data;

public interface CountListener {
    void onCountChanged(int count);
}
