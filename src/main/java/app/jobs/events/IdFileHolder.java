/*
 * Immutable pairing of a long id with a File.
 */
package app.jobs.events;

import java.io.File;

public class IdFileHolder {
	public final long id;
	public final File file;

	public IdFileHolder(long id, File file) {
		this.id = id;
		this.file = file;
	}

}
