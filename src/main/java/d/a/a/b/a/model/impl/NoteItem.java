/*
 * An item holding a text string taken from its builder.
 */
package d.a.a.b.a.model.impl;

import app.support.sdk.common.core.api.definition.ItemDefinition;

public class NoteItem extends BaseItem {

    public final String text;

    public NoteItem(final NoteItem.Builder builder) {
        super(builder);
        this.text = builder.text;
    }

    public static class Builder extends ItemDefinition.Builder {

        /**
         * Not final, so the text can be replaced on the builder until the item is constructed.
         */
        public String text;

        public Builder(final String text) {
            this.text = text;
        }

        @Override
        public ItemDefinition.Builder self() {
            return this;
        }
    }


}
