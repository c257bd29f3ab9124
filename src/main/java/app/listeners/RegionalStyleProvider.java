/*
 * Singleton fact row that always reports the regional style section; callers share the one
 * INSTANCE.
 */
package app.listeners;

import app.labelscan.sections.FactRow;
import app.labelscan.sections.FactSection;


public final class RegionalStyleProvider implements FactRow {
   public static final RegionalStyleProvider INSTANCE = new RegionalStyleProvider();

   @Override
   public final FactSection getSection() {
      return FactSection.REGIONAL_STYLE;
   }
}
