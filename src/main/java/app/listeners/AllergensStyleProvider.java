/*
 * Singleton fact row that always reports the allergens section; callers share the one INSTANCE
 * rather than constructing new rows.
 */
package app.listeners;

import app.labelscan.sections.FactRow;
import app.labelscan.sections.FactSection;


public final class AllergensStyleProvider implements FactRow {
   public static final AllergensStyleProvider INSTANCE = new AllergensStyleProvider();

   @Override
   public final FactSection getSection() {
      return FactSection.ALLERGENS;
   }
}
