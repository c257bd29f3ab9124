/*
 * An item holding two strings, first and second, copied in the same order from its builder.
 */
package d.a.a.b.a.model.impl;

import app.support.sdk.common.core.api.definition.ItemDefinition;

public class PairItem extends BaseItem {

    public final String first;
    public final String second;

    public PairItem(final PairItem.Builder builder) {
        super(builder);
        this.first = builder.first;
        this.second = builder.second;
    }

    public static class Builder extends ItemDefinition.Builder {

        /**
         * The builder fields stay mutable until construction; on the item they are final
         * afterwards.
         */
        public String first;
        public String second;

        public Builder(final String first, final String second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public ItemDefinition.Builder self() {
            return this;
        }
    }
}
