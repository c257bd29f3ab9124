/*
 * A read-only item holding a name and a Tag; the Tag is stored as given.
 */
package d.a.a.b.a.model.impl;

import d.a.a.b.a.model.Tag;
import app.support.sdk.common.core.api.definition.ItemDefinition;

public class TaggedItem extends BaseItem {

    public final String name;
    public final Tag tag;

    public TaggedItem(final Builder builder) {
        super(builder);
        this.name = builder.name;
        this.tag = builder.tag;
    }

    /**
     * Extends ReadOnlyItem, whose final overrides make this builder report not editable and not
     * required.
     */
    public static class Builder extends ReadOnlyItem {

        public final String name;
        public final Tag tag;

        public Builder(final String name,
                       final Tag tag) {
            this.name = name;
            this.tag = tag;
        }

        @Override
        public ItemDefinition.Builder self() {
            return this;
        }
    }
}
