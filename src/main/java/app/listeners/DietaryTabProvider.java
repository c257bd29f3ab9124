/*
 * Shared singleton fact row that always places itself in the dietary information section of a
 * label scan's facts.
 */
package app.listeners;


import app.labelscan.sections.FactRow;
import app.labelscan.sections.FactSection;

public final class DietaryTabProvider implements FactRow {
    public static final DietaryTabProvider INSTANCE = new DietaryTabProvider();

    @Override
    public final FactSection getSection() {
        return FactSection.DIETARY_INFORMATION;
    }
}
