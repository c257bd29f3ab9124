package app.rendavan.feed.adapter;

/**
 * Grouping two such items also requires equal ids.
 */
public interface Identifiable extends Timestamped {

	/**
	 * Return the id of the item.
	 */
	String getId();

}
