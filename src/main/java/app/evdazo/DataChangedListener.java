/*
 * Callback interface with one method, called when its data changes.
 */
package app.evdazo;

public interface DataChangedListener {
    void onDataChanged();
}
