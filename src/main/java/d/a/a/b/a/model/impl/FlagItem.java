/*
 * An item carrying a text string, whose builder reports itself as both editable and required.
 */
package d.a.a.b.a.model.impl;

import app.support.sdk.common.core.api.definition.ItemDefinition;

public class FlagItem extends BaseItem {

    /**
     * Unlike the builder's field, this text is not final and can be reassigned after construction.
     */
    public String text;

    public FlagItem(final FlagItem.Builder builder) {
        super(builder);
        this.text = builder.text;
    }

    public static class Builder extends ItemDefinition.Builder {

        public final String text;

        public Builder(final String text) {
            this.text = text;
        }

        /**
         * Both overrides return true, the opposite of builders based on ReadOnlyItem.
         */
        @Override
        public boolean isEditable() {
            return true;
        }

        @Override
        public ItemDefinition.Builder self() {
            return this;
        }

        @Override
        public boolean isRequired() {
            return true;
        }
    }
}
