/*
 * A record description is built in two steps: callers fill the public fields of Builder, then pass
 * it to the constructor, which copies each value into a final field. EntityField repeats the same
 * pattern for each field of the record. Both the record and its fields implement Serializable, so
 * every non-transient field they hold, including the pre-chat field, must itself be serializable
 * for Java serialization to succeed.
 */
package app.chat.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.chat.field.PreChatField;

/**
 * A record (such as a Case or a Contact) that the agent's side creates or finds from the chat's
 * pre-chat fields, optionally linked to another such record through one of its fields.
 */
public class PostChatField implements Serializable {
    public final String name;
    public final String objectType;
    public final boolean showOnCreate;
    public final String linkedEntityName;
    public final String linkedEntityField;
    public final List<EntityField> fields;

    public PostChatField(Builder builder) {
        this.name = builder.name;
        this.objectType = builder.objectType;
        this.showOnCreate = builder.showOnCreate;
        this.linkedEntityName = builder.linkedEntityName;
        this.linkedEntityField = builder.linkedEntityField;
        // The list is copied, so fields added to the builder later do not reach the record; the
        // copy is still a mutable ArrayList.
        this.fields = new ArrayList<>(builder.fields);
    }

    /**
     * A plain mutable holder with no checks: unset strings stay null, the flags stay false and the
     * list starts empty.
     */
    public static class Builder {
        public String name;
        public String objectType;
        public boolean showOnCreate;
        public String linkedEntityName;
        public String linkedEntityField;
        public final List<EntityField> fields = new ArrayList<>();
    }

    /** A field of the record, filled from a pre-chat field; it may be used to find the record. */
    public static class EntityField implements Serializable {
        public final String fieldName;
        public final PreChatField preChatField;
        public final boolean doFind;
        public final boolean isExactMatch;
        public final boolean doCreate;

        /**
         * Copies the builder's values, so the builder can be reused or changed afterwards without
         * affecting this field.
         */
        public EntityField(Builder builder) {
            this.fieldName = builder.fieldName;
            this.preChatField = builder.preChatField;
            this.doFind = builder.doFind;
            this.isExactMatch = builder.isExactMatch;
            this.doCreate = builder.doCreate;
        }

        public static class Builder {
            public String fieldName;
            public PreChatField preChatField;
            public boolean doFind;
            public boolean isExactMatch;
            public boolean doCreate;
        }
    }
}
