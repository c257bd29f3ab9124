/*
 * A single method that tells whether this field's current value is valid.
 */
package app.chat.ui;

/**
 * A field of the pre-chat form; the form is sent only when every field is valid.
 */
public interface FormField {
    boolean isValid();
}
