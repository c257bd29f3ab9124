/*
 * WineReviewsLoadedEvent subtype that adds a list of reviews and a text alongside the id.
 */
package app.jobs.events;

import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.List;

public class ReviewListHolder extends WineReviewsLoadedEvent {

	public final long id;
	public final List<ReviewBackend> reviews;
	public final String text;

	public ReviewListHolder(long id, List<ReviewBackend> items, String text) {
		// The same id goes both to the parent and to this class's own id field.
		super(id);
		this.id = id;
		this.reviews = items;
		this.text = text;
	}

}
