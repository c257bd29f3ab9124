/*
 * Interface for one lazily loaded section: implementations must supply load and cancel, and the
 * lifecycle and display hooks default to doing nothing.
 */
package app.loading;

import java.io.IOException;

import app.loader.LoadCallback;
import recycler.sections.ListItem;

/**
 * A section of a lazily loaded list: the list loads its sections one after the other, each
 * reporting to the callback when its data is in.
 */
public interface LazyLoadTask {

    void load(LoadCallback callback) throws IOException;

    void cancel();

    /**
     * loadData only forwards to load, so both entry points behave the same unless an
     * implementation overrides loadData.
     */
    default void loadData(LoadCallback callback) throws IOException {
        load(callback);
    }

    /** 1 while the section is started, else 0. */
    default int getStatus() {
        return 0;
    }

    default void onStart() {
    }

    default void onStop() {
    }

    /** Called on the main thread once the data is in, before the section is shown again. */
    default void prepare() {
    }

    /** Shows the section's rows again from the given row on. */
    default void reset(int fromPosition) {
        // Only implementations that are also ListItems redraw here, by notifying their whole
        // section; others see no change unless they override this.
        if (this instanceof ListItem) {
            ((ListItem) this).notifySectionDataChanged();
        }
    }

    /** Drops what a refresh of the list loads again. */
    default void reset() {
        // By default a full reset only cancels whatever load is running.
        cancel();
    }

    default void show() {
    }

    default void hide() {
    }
}
