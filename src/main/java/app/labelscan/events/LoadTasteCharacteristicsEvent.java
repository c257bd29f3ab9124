/*
 * Immutable request; subscribers use the final vintage id to tell which vintage it targets.
 */
package app.labelscan.events;

/**
 * Asks the wine page of the vintage to load its taste characteristics.
 */
public class LoadTasteCharacteristicsEvent {
    public final long vintageId;

    public LoadTasteCharacteristicsEvent(long vintageId) {
        this.vintageId = vintageId;
    }
}
