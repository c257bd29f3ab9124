/*
 * Contract for giving a list item an integer score from a count.
 */
package d.a.a.e.b.j.items;

import sdk.android.service.knowledge.core.model.ListItem;

public interface ItemScorer
{
	int score(ListItem item, int articleCount);
}
