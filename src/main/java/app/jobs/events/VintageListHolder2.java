/*
 * Has a vintage list and a Long id that both start null; the constructor sets neither of them.
 */
package app.jobs.events;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

/**
 * Vintage list holder.
 */
public class VintageListHolder2 {
	public List<Vintage> vintages;
	public Long id;
    public VintageListHolder2(long wineId) {
    }
}
