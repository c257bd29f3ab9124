/*
 * Scores every item with the same constant and ignores both arguments; new FixedItemScorer(3)
 * always returns 3.
 */
package d.a.a.e.b.j.items;

import sdk.android.service.knowledge.core.model.ListItem;

public final class FixedItemScorer implements ItemScorer
{
	public final int value;

	public FixedItemScorer(int value)
	{
		this.value = value;
	}

	@Override
	public int score(ListItem item, int prefixSize)
	{
		return value;
	}
}
