/*
 * Only getName must be implemented; everything else defaults to null or 0. getSubtitle falls back
 * to getLabel, so an implementation that overrides only getLabel shows the same text as its
 * subtitle.
 */
package sdk.android.service.knowledge.core.model;

/**
 * An entry of a knowledge list: a data category or a topic, by name, with a label shown under it.
 */
public interface ListItem {

    String getName();

    default String getLabel() {
        return null;
    }

    default String getSubtitle() {
        return getLabel();
    }

    /** The kind of entry; 0 when the source does not tell. */
    default int getKind() {
        return 0;
    }

    /** How many articles stand under the entry; 0 when unknown. */
    default int getCount() {
        return 0;
    }
}
