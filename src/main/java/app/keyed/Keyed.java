package app.keyed;

/**
 * Something identified by an integer key
 *
 */
public interface Keyed
{
	/**
	 * Components are indexed by this key when collected into a sparse array.
	 */
	int getKey();
}
