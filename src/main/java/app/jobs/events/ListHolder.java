/*
 * Carries a list of ItemEntry records alongside a separate list of Long ids.
 */
package app.jobs.events;

import java.util.ArrayList;

public class ListHolder {

	public ArrayList<ItemEntry> items;
	public ArrayList<Long> ids;

	public ListHolder(ArrayList<ItemEntry> items, ArrayList<Long> ids){
		this.items = items;
		this.ids = ids;
	}

	/**
	 * Mutable record of an id, a wine id, an int rating and a text; both ids are boxed, so either
	 * may be null.
	 */
	public static class ItemEntry {
		public Long id;
		public Long wineId;
		public int rating;
		public String text;

		public ItemEntry(Long id, Long wineId, int rating, String text) {
			this.id = id;
			this.wineId = wineId;
			this.rating = rating;
			this.text = text;
		}
	}
}
