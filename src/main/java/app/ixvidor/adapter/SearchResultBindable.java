/*
 * Lets a row bind a wine summary together with the current search query.
 */
package app.ixvidor.adapter;

import app.wine.data.WineSummary;

public interface SearchResultBindable {
	void bind(WineSummary wineSummary, String searchquery);
}
