/*
 * Immutable holder whose three values are set once in the constructor; the list is stored by
 * reference, so later changes to it show through.
 */
package app.jobs.events;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

/**
 * Posted (as VintageListHolder) when the wines similar to the vintage were loaded; metadata is what the list was found by.
 */
public class SimilarWinesLoadedEvent {
    public final long vintageId;
    public final List<Vintage> vintages;
    /**
     * Typed as Object, so subscribers must cast it to whatever the poster passed.
     */
    public final Object metadata;

    public SimilarWinesLoadedEvent(long vintageId, List<Vintage> vintages, Object metadata) {
        this.vintageId = vintageId;
        this.vintages = vintages;
        this.metadata = metadata;
    }
}
