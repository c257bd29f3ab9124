/*
 * Transfer-waiting item whose optional cancelListener runs when the cancel button is pressed.
 */
package app.chat.events;

public class ChatbotTransferMessage {

    public interface CancelListener {
        void cancel();
    }

    public ChatbotTransferMessage.CancelListener cancelListener;
}
