/*
 * Holds the name of an agent who joined and the time it happened. Two instances are equal only
 * when both the name and the date match, and hashCode uses the same two fields.
 */
package app.chat.events

import java.util.Date

internal class AgentJoinedMessage(val agentName: String,
                                  val date: Date) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is AgentJoinedMessage) {
            agentName == other.agentName && date == other.date
        } else false
    }

    override fun hashCode(): Int {
        var result = agentName.hashCode()
        // Folds the date hash into the name hash with the multiplier 31, so values that are equal
        // under equals always hash alike.
        result = 31 * result + date.hashCode()
        return result
    }

    override fun toString(): String {
        return "AgentHasJoinedConferenceMessage(agentName=" + agentName + ", date=" + date + ")"
    }

}
