package app.chat.rendavan.event;

/**
 * The "TransferToButtonInitiated" message: the agent is handing the chat to another button's queue.
 */
public class TransferToButtonEvent {
}
