/*
 * SimilarWinesLoadedEvent subtype holding a wine id and its vintages, with optional lists of ids,
 * years and extra ids.
 */
package app.jobs.events;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

/**
* Vintage list holder.
*/
public class VintageListHolder extends SimilarWinesLoadedEvent {
	public final List<Vintage> vintages;
	public final long wineId;

	/**
	 * These three lists are set only by the five-argument constructor; the two-argument one leaves
	 * them null.
	 */
	public List<Long> ids;
	public List<Integer> years;
    public List<Long> extraIds;

	public VintageListHolder(long wineId, List<Vintage> vintages) {
		// Both constructors pass null as the parent's third argument.
		super(wineId, vintages, null);
		this.vintages = vintages;
		this.wineId = wineId;
	}

	public VintageListHolder(long wineId, List<Vintage> vintages, List<Long> ids, List<Integer> years, List<Long> extraIds) {
		super(wineId, vintages, null);
		this.vintages = vintages;
		this.wineId = wineId;
		this.ids = ids;
		this.years = years;
		this.extraIds = extraIds;
	}
}
