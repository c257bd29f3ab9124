/*
 * Uploads file bytes under a file name; the returned promise carries a Float.
 */
package app.chat;

import app.future.Promise;

public interface FileUploader
{
	Promise<Float> uploadFile(byte[] fileConent, String fileName);
}
