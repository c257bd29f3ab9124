package app.listeners;

import app.labelscan.sections.FactRow;
import app.labelscan.sections.FactSection;

import com.soltator.activities.VintageDetailsActivity;

/**
 * Shared instance that always maps its row to the allergens section.
 */
public final class AllergensStyleProvider implements FactRow {
   public static final AllergensStyleProvider INSTANCE = new AllergensStyleProvider();

   @Override
   public final FactSection getSection() {
      String tag = VintageDetailsActivity.LOG_TAG;
      return FactSection.ALLERGENS;
   }
}
