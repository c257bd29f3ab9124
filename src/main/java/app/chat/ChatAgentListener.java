/*
 * Receives the file uploader and transcript updates carried as ChatSettings.
 */
package app.chat;

import app.chat.model.ChatSettings;

public interface ChatAgentListener
{
	void setUploader(FileUploader uploader);

	void onTranscriptUpdate(ChatSettings update);
}
