/*
 * Same shape as FileFlag: a final File plus a final boolean flag.
 */
package app.jobs.events;

import java.io.File;

public class FileFlag2 {
	public final File file;
	public final boolean enabled;

	public FileFlag2(File file, boolean enabled) {
		this.file = file;
		this.enabled = enabled;
	}

}
