/*
 * Holds the owner, status and date set through a Builder's chained with* calls. The editable and
 * required flags come from the builder's isEditable and isRequired, which return false unless a
 * builder subclass overrides them. The constructor reads every value once, so later changes to the
 * builder don't reach an item that is already built.
 */
package app.support.sdk.common.core.api.definition;

import analytics.config.RequestBuilders;

import java.util.Date;

/**
 * An item that a cases request carries, with the request's cache settings: who owns it, its status
 * and its date. Whether it may be edited and whether it must be given are read from its builder
 * once, when it is made.
 */
public abstract class ItemDefinition extends RequestBuilders {
    public final boolean editable;
    public final boolean required;
    public final String owner;
    public final String status;
    public final Date date;

    public ItemDefinition(Builder builder) {
        this.editable = builder.isEditable();
        this.required = builder.isRequired();
        this.owner = builder.owner;
        this.status = builder.status;
        this.date = builder.date;
    }

    public abstract static class Builder {
        public String owner;
        public String status;
        public Date date;

        /**
         * Returns this builder cast to whatever builder type the call site expects, so a chain
         * keeps the subclass type without each subclass overriding the setter.
         */
        @SuppressWarnings("unchecked")
        public <B extends Builder> B withOwner(String owner) {
            this.owner = owner;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public <B extends Builder> B withStatus(String status) {
            this.status = status;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public <B extends Builder> B withDate(Date date) {
            this.date = date;
            return (B) this;
        }

        /**
         * The default for subclasses that don't override it; the item constructor copies the
         * answer into editable.
         */
        public boolean isEditable() {
            return false;
        }

        public boolean isRequired() {
            return false;
        }

        public abstract Builder self();
    }
}
