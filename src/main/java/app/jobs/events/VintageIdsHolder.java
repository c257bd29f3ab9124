/*
 * Bundles four lists (ids, wine ids, names, vintages) and a raw Class reference, all final.
 */
package app.jobs.events;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

/**
 * Simple vintages id list holder.
 */
public class VintageIdsHolder {

	public final List<Vintage> vintages;
	public final List<Long> wineIds;
	public final List<String> names;
	public final List<Long> ids;
	public final Class type;

	/**
	 * The argument order differs from the field order: ids comes first and vintages fourth.
	 */
	public VintageIdsHolder(List<Long>ids, List<Long> wineIds, List<String> names, List<Vintage> vintages, Class type) {
		this.vintages = vintages;
		this.wineIds = wineIds;
		this.names = names;
		this.ids = ids;
		this.type = type;
	}

}
