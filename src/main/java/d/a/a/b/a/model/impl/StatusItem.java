/*
 * An immutable pair of a string code and an active flag, built through an ItemBuilder subclass
 * whose two flags Measured copies.
 */
package d.a.a.b.a.model.impl;

import app.support.sdk.cases.core.ItemBuilder;

public class StatusItem extends Measured {
    public final String code;
    public final boolean active;

    public StatusItem(final Builder builder) {
        super(builder);
        this.code = builder.code;
        this.active = builder.active;
    }

    /**
     * The factory sets flagA to true and flagB to false before building, so every item made this
     * way carries that flag pair.
     */
    public static StatusItem create(final String code, final boolean active) {
        Builder builder = new Builder(code, active);
        builder.flagA = true;
        builder.flagB = false;
        return new StatusItem(builder);
    }

    public static class Builder extends ItemBuilder<Builder> {
        public final String code;
        public final boolean active;

        public Builder(final String code, final boolean active) {
            super();
            this.code = code;
            this.active = active;
        }
    }
}
