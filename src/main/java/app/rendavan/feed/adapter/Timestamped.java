package app.rendavan.feed.adapter;

import java.util.Date;

/**
 * Item time used to decide whether two neighbouring items are grouped.
 */
public interface Timestamped {

	/**
	 * Return a {@link Date} representing the time of the item.
	 */
	Date getTimestamp();

}
