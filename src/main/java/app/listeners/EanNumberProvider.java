/*
 * Shared stateless FactRow whose section is always EAN_NUMBER, so the single instance can be
 * reused anywhere.
 */
package app.listeners;

import app.labelscan.sections.FactRow;
import app.labelscan.sections.FactSection;


public final class EanNumberProvider implements FactRow {
    public static final EanNumberProvider instance = new EanNumberProvider();

    @Override
    public final FactSection getSection() {
        return FactSection.EAN_NUMBER;
    }
}
