/*
 * Pairs two vintages with a wine id, and carries price bounds and type, grape and style lists that
 * are set after construction.
 */
package app.jobs.events;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;

/**
 * Compare vintage holder (2 vintage objects)
 */
public class VintageCompare {

	public Vintage vintageA;
	public Vintage vintageB;

	public long wineId;
	/**
	 * The price bounds and the three lists below start null; the constructor sets only wineId and
	 * the two vintages.
	 */
	public Float minPrice = null;
	public Float maxPrice = null;
	public ArrayList<WineType> wineTypes;
	public ArrayList<Long> grapeIds;
    public ArrayList<Long> styleIds;

	public VintageCompare(long wineId, Vintage vintageA, Vintage vintageB) {
		this.wineId = wineId;
		this.vintageA = vintageA;
		this.vintageB = vintageB;
	}

}
