package app.listeners;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.Comparator;

/**
 * Sorts by keyword count in descending order, because second is compared with first. For counts 3 and
 * 7, the 7 comes first.
 */
public final class FlavorKeywordCountComparator implements Comparator {
	public static final FlavorKeywordCountComparator INSTANCE = new FlavorKeywordCountComparator();
	
	@Override
	public final int compare(Object first, Object second) {
		return Integer.compare(((FlavorKeywordAndGroup) second).flavorKeyword.count, ((FlavorKeywordAndGroup) first).flavorKeyword.count);
	}
}
