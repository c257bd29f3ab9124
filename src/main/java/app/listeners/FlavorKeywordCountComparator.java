package app.listeners;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.Comparator;

/**
 * Sorts by keyword count in descending order, because obj2 is compared with obj. For counts 3 and
 * 7, the 7 comes first.
 */
public final class FlavorKeywordCountComparator implements Comparator {
	public static final FlavorKeywordCountComparator INSTANCE = new FlavorKeywordCountComparator();
	
	@Override
	public final int compare(Object obj, Object obj2) {
		return Integer.compare(((FlavorKeywordAndGroup) obj2).flavorKeyword.count, ((FlavorKeywordAndGroup) obj).flavorKeyword.count);
	}
}
