package app.support.sdk.common.core.api.definition;

import analytics.config.RequestBuilders;

/**
 * An item that a cases request carries, with the request's cache settings. Whether it may be
 * edited and whether it must be given are read from its builder once, when it is made.
 */
public abstract class ItemDefinition extends RequestBuilders {
    public final boolean editable;
    public final boolean required;

    public ItemDefinition(Builder builder) {
        this.editable = builder.isEditable();
        this.required = builder.isRequired();
    }

    public abstract static class Builder {

        public boolean isEditable() {
            return false;
        }

        public boolean isRequired() {
            return false;
        }

        public abstract Builder self();
    }
}
