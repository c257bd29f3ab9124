/*
 * Pairs a WineType with a mutable selected flag that starts as false.
 */
package app.wine.filter;

import com.soltator.databasemanager.othermodels.WineType;

public class SelectableWineType {
    public WineType wineType;
    public boolean selected;

    public SelectableWineType(WineType wineType) {
        this.wineType = wineType;
    }
}
