/*
 * Kinds of input, one enum constant per kind.
 */
package app.input;

@SuppressWarnings({"unused"})
public enum InputType {
    SINGLE_TEXT_INPUT, SINGLE_SELECT, MULTI_SELECT, OUT_OF_BAND, HTML_UI;
}
