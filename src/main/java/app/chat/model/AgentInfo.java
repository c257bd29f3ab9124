/*
 * The outer interface has no methods; each menu item reports its index and text.
 */
package app.chat.model;

/**
 * A menu that the agent sends in a chat window; its items are picked by index.
 */
public interface AgentInfo {

    interface AgentInfoBuilder {
        int getIndex();

        String getText();
    }
}
