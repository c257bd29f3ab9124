/*
 * Stateless fact row whose only behaviour is reporting the bottles-produced section, shared
 * through a single static instance.
 */
package app.listeners;


import app.labelscan.sections.FactRow;
import app.labelscan.sections.FactSection;

public final class VintageBottlesProducedSupplier implements FactRow {
    public static final VintageBottlesProducedSupplier instance = new VintageBottlesProducedSupplier();

    @Override
    public final FactSection getSection() {
        return FactSection.BOTTLES_PRODUCED;
    }
}
