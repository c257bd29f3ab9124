package d.a.a.b.a.model.impl;

import app.support.sdk.cases.core.Measure;

/**
 * Builder base that is never editable and never required.
 */
public abstract class ReadOnlyItem<T extends Measure<T>> extends Measure<T> {

    /**
     * Final, so subclasses cannot make these items editable or required.
     */
    @Override
    public final boolean isEditable() {
        return false;
    }

    @Override
    public final boolean isRequired() {
        return false;
    }
}
