/*
 * The nested builder type exposes nothing but the button text.
 */
package app.chat.model;

/**
 * A row of buttons that the agent offers to the visitor.
 */
public interface VisitorInfo {

    interface VisitorInfoBuilder {
        String getText();
    }
}
