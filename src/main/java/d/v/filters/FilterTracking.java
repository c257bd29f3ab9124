/*
 * Turns filter search criteria into an analytics event payload sent through
 * CoreApplication.instance.logEventWithPayload. Each list criterion is flattened to a
 * comma-separated string by joinWithCommas. Each nullable Boolean flag is logged as true only when
 * it is Boolean.TRUE.
 */
package d.v.filters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;

import app.analytics.Analytics;

import java.util.List;

public class FilterTracking extends Analytics {

  public static final int DEFAULT_FLAGS = 0;

  /**
   * Returns an empty string for a null or empty list; otherwise appends each item's toString and a
   * comma, e.g. [3, 7] gives "3,7". A null element throws NullPointerException.
   */
  public static String joinWithCommas(List<?> list) {
    StringBuilder sb = new StringBuilder(100);
    if (list != null && !list.isEmpty()) {
      for (Object item : list) {
        sb.append(item.toString()).append(',');
      }
      // Drops the trailing comma; the non-empty check guarantees at least one comma was appended.
      sb.setLength(sb.length() - 1);
    }
    return sb.toString();
  }

  public static void trackFilterSearch(Event event, List<WineType> wineTypes, double priceLowerLimit,
      double priceUpperLimit, float rating, List<Long> styleIds, List<Long> regionIds,
      List<Long> grapeIds, List<String> countryCodes, List<Long> foodIds, List<Integer> wineYears,
      Boolean withWsa, Boolean natural) {
    // Sends one event of label and value pairs; price limits and rating pass through unchanged,
    // while a null withWsa or natural is logged as false.
    CoreApplication.instance.logEventWithPayload(event,
        "Wine type", joinWithCommas(wineTypes),
        "Price range min", priceLowerLimit,
        "Price range max", priceUpperLimit,
        "Average rating", rating,
        "Styles", joinWithCommas(styleIds),
        "Regions", joinWithCommas(regionIds),
        "Grapes", joinWithCommas(grapeIds),
        "Countries", joinWithCommas(countryCodes),
        "Food pairing", joinWithCommas(foodIds),
        "Vintages", joinWithCommas(wineYears),
        "WSA", Boolean.TRUE.equals(withWsa),
        "Natural", Boolean.TRUE.equals(natural));
  }

  @Deprecated
  public static void trackAnalytics(Event event) {
    CoreApplication.instance.logEventWithPayload(event);
  }
}
