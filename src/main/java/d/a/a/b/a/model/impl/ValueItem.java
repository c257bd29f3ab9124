/*
 * An item holding three strings, copied field for field from its builder in the same order.
 */
package d.a.a.b.a.model.impl;

import app.support.sdk.common.core.api.definition.ItemDefinition;

public class ValueItem extends BaseItem {

    public final String first;
    public final String second;
    public final String third;

    public ValueItem(final Builder builder) {
        super(builder);
        this.first = builder.first;
        this.second = builder.second;
        this.third = builder.third;
    }

    /**
     * Extends ItemDefinition.Builder directly, not ReadOnlyItem, so it takes whatever editable and
     * required answers that base gives.
     */
    public static class Builder extends ItemDefinition.Builder {

        public final String first;
        public final String second;
        public final String third;

        public Builder(final String first,
                                final String second,
                                final String third) {
            // The explicit super() does nothing beyond what Java would insert; the fields are set
            // after the base builder is initialized.
            super();
            this.first = first;
            this.second = second;
            this.third = third;
        }

        @Override
        public ItemDefinition.Builder self() {
            return this;
        }
    }
}
