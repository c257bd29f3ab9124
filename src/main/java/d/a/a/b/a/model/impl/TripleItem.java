/*
 * A read-only item holding three strings taken from its builder.
 */
package d.a.a.b.a.model.impl;

import app.support.sdk.common.core.api.definition.ItemDefinition;

public class TripleItem extends BaseItem {

    public final String first;
    public final String second;
    public final String third;

    public TripleItem(final Builder builder) {
        super(builder);
        this.first = builder.second;
        this.second = builder.third;
        this.third = builder.first;
    }

    /**
     * Extends ReadOnlyItem, so this builder reports not editable and not required, and the final
     * overrides there can't be changed.
     */
    public static class Builder extends ReadOnlyItem {

        public final String first;
        public final String second;
        public final String third;

        /**
         * Takes the three strings in order and keeps them final on the builder.
         */
        public Builder(final String first,
                       final String second,
                       final String third) {
            this.first = (first);
            this.second = second;
            this.third = third;
        }

        @Override
        public ItemDefinition.Builder self() {
            return this;
        }
    }
}
