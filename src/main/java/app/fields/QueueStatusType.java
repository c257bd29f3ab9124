package app.fields;

/**
 * Which queue information, if any, is shown to the visitor.
 */
public enum QueueStatusType
{
	/** No queue status */
	None,

	/** Queue position */
	Position,

	/** Estimated wait time in the queue */
	EstimatedWaitTime
}
