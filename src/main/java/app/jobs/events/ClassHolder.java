/*
 * Carries a raw Class reference, final and set once at construction.
 */
package app.jobs.events;

public class ClassHolder {
	public final Class type;

	public ClassHolder(Class target) {
		this.type = target;
	}

}
