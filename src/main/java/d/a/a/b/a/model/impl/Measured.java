/*
 * A base class that copies flagA and flagB from an ItemBuilder once and keeps them final.
 */
package d.a.a.b.a.model.impl;

import app.support.sdk.cases.core.ItemBuilder;

public abstract class Measured {
    public final boolean flagA;
    public final boolean flagB;

    public Measured(final ItemBuilder<?> builder) {
        flagA = builder.flagA;
        flagB = builder.flagB;
    }
}
