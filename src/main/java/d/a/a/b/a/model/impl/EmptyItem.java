/*
 * An item that adds no fields of its own to ItemDefinition.
 */
package d.a.a.b.a.model.impl;

import app.support.sdk.common.core.api.definition.ItemDefinition;

public class EmptyItem extends BaseItem {

    public EmptyItem(final ItemDefinition.Builder builder) {
        super(builder);
    }

    public static class Builder extends ItemDefinition.Builder {
        
        /**
         * The builder takes no arguments, and self() returns the builder unchanged.
         */
        public Builder() {
        }

        @Override
        public ItemDefinition.Builder self() {
            return this;
        }
    }
}
