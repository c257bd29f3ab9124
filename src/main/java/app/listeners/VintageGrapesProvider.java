/*
 * A stateless fact row, shared through its single instance, that reports FactSection.GRAPES as its
 * section.
 */
package app.listeners;


import app.labelscan.sections.FactRow;
import app.labelscan.sections.FactSection;

public final class VintageGrapesProvider implements FactRow {
    public static final VintageGrapesProvider instance = new VintageGrapesProvider();

    @Override
    public final FactSection getSection() {
        return FactSection.GRAPES;
    }
}
