/*
 * An item with a final name, taken from its builder at construction.
 */
package d.a.a.b.a.model.impl;

import app.support.sdk.common.core.api.definition.ItemDefinition;

public class NamedItem extends BaseItem {

    public final String name;

    public NamedItem(final NamedItem.Builder builder) {
        super(builder);
        this.name = builder.name;
    }

    public static class Builder extends ItemDefinition.Builder {

        /**
         * Both builder and item keep name final, so it is fixed once the builder is created.
         */
        public final String name;

        public Builder(final String name) {
            this.name = name;
        }

        @Override
        public ItemDefinition.Builder self() {
            return this;
        }
    }
}
