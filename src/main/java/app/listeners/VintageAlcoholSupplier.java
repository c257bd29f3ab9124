/*
 * Stateless fact row whose only behaviour is reporting the alcohol section, shared through one
 * static instance.
 */
package app.listeners;


import app.labelscan.sections.FactRow;
import app.labelscan.sections.FactSection;

public final class VintageAlcoholSupplier implements FactRow {
    public static final VintageAlcoholSupplier instance = new VintageAlcoholSupplier();

    @Override
    public final FactSection getSection() {
        return FactSection.ALCOHOL;
    }
}
