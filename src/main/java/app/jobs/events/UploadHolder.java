/*
 * Immutable upload payload: a File, a user vintage id, a ScanMode and a name.
 */
package app.jobs.events;

import com.soltator.jsonModels.Mode;

import java.io.File;

import app.capture.ScanMode;

public class UploadHolder {
	public final File file;
	public final long id;
	public final ScanMode token;
	public final String name;

	/**
	 * The Mode argument is accepted but not stored in any field.
	 */
	public UploadHolder(File file, long userVintageId, Mode wineScanMode, ScanMode token, String name) {
		this.file = file;
		this.id = userVintageId;
		this.token = token;
		this.name = name;
	}

}
