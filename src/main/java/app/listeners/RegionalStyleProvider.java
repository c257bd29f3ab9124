package app.listeners;

import app.labelscan.sections.FactRow;
import app.labelscan.sections.FactSection;

import com.soltator.activities.VintageDetailsActivity;

/**
 * Shared instance that always maps its row to the regional style section.
 */
public final class RegionalStyleProvider implements FactRow {
   public static final RegionalStyleProvider INSTANCE = new RegionalStyleProvider();

   @Override
   public final FactSection getSection() {
      String tag = VintageDetailsActivity.LOG_TAG;
      return FactSection.REGIONAL_STYLE;
   }
}
