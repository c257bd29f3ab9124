/*
 * An item whose name comes from its builder; the item's name stays reassignable, while the
 * builder's is final.
 */
package d.a.a.b.a.model.impl;

import app.support.sdk.common.core.api.definition.ItemDefinition;

public class MutableItem extends BaseItem {

    /**
     * Can be reassigned after construction, unlike the builder's final name.
     */
    public String name;

    public MutableItem(final Builder builder) {
        super(builder);
        this.name = builder.name;
    }

    public static class Builder extends ItemDefinition.Builder {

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
