/*
 * An item with a final title taken from its builder.
 */
package d.a.a.b.a.model.impl;

import app.support.sdk.common.core.api.definition.ItemDefinition;

public class TitledItem extends BaseItem {

    public final String title;

    public TitledItem(final Builder builder) {
        super(builder);
        this.title = builder.title;
    }

    public static class Builder extends ItemDefinition.Builder {

        /**
         * The title is fixed when the builder is created and can't be changed on the builder or
         * the item.
         */
        public final String title;


        public Builder(final String title) {
            this.title = title;
        }

        @Override
        public ItemDefinition.Builder self() {
            return this;
        }
    }
}
