/*
 * An item holding a url string, taken from its builder at construction.
 */
package d.a.a.b.a.model.impl;

import app.support.sdk.common.core.api.definition.ItemDefinition;

public class LinkItem extends BaseItem {

    public final String url;

    public LinkItem(final LinkItem.Builder builder) {
        super(builder);
        this.url = builder.url;
    }

    public static class Builder extends ItemDefinition.Builder {
        
        /**
         * Not final, so the url can still be changed on the builder; the item's final field keeps
         * the value it held at construction.
         */
        public String url;

        public Builder(final String url) {
            this.url = url;
        }

        @Override
        public ItemDefinition.Builder self() {
            return this;
        }
    }
}
