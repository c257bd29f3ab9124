/*
 * Immutable holder; the constructor stores all three values, the list by reference.
 */
package app.jobs.events;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

/**
 * Posted when the best rated wines of the vintage's winery were loaded.
 */
public class WineryBestRatedWinesLoadedEvent {
    /**
     * Boxed Long, so it may be null, unlike the primitive winery id.
     */
    public final Long vintageId;
    public final long wineryId;
    public final List<Vintage> vintages;

    public WineryBestRatedWinesLoadedEvent(Long vintageId, long wineryId, List<Vintage> vintages) {
        this.vintageId = vintageId;
        this.wineryId = wineryId;
        this.vintages = vintages;
    }
}
