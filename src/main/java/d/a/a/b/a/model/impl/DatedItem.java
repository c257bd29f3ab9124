/*
 * An immutable pair of a string code and a date, built through an ItemBuilder subclass whose two
 * flags Measured copies.
 */
package d.a.a.b.a.model.impl;

import app.support.sdk.cases.core.ItemBuilder;

import java.util.Date;

public class DatedItem extends Measured {
    public final String code;
    public final Date date;

    public DatedItem(final Builder builder) {
        super(builder);
        this.code = builder.code;
        this.date = builder.date;
    }

    /**
     * The factory sets flagA to true and flagB to false before building, so every item made this
     * way carries that flag pair.
     */
    public static DatedItem create(final String code,
                                   final Date date) {
        Builder builder = new Builder(code, date);
        builder.flagA = true;
        builder.flagB = false;
        return new DatedItem(builder);
    }

    public static class Builder extends ItemBuilder<Builder> {

        public final String code;
        public final Date date;

        public Builder(final String code,
                       final Date date) {
            super();
            this.code = code;
            this.date = date;
        }

    }
}
