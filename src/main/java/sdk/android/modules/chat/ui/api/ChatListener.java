package sdk.android.modules.chat.ui.api;

import app.chat.model.AgentInfo;

/**
 * Hears of what the visitor does in the chat window; the app hands one in.
 */
public interface ChatListener {
    /** The visitor picked an option of an agent's menu, before it is sent. */
    void onMenuItemSelected(AgentInfo.AgentInfoBuilder option);
}
