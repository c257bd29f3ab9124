/*
 * Wraps an agent's id, name and timestamp as a TimestampedItem, exposing the timestamp as its date
 * and the agent id as its id.
 */
package app.chat.events

import app.messaging.TimestampedItem
import java.util.Date

internal class AgentEvent(var agentId: String,
                          var agentName: String,
                          val timestamp: Date) : TimestampedItem {

    override fun getDate(): Date {
        return timestamp
    }

    override fun getId(): String {
        return agentId
    }
}
