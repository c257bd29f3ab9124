/*
 * Shared stateless FactRow instance that places its row in the winemaker fact section.
 */
package app.listeners;


import app.labelscan.sections.FactRow;
import app.labelscan.sections.FactSection;

public final class WinemakerRoleProvider implements FactRow {
    public static final WinemakerRoleProvider instance = new WinemakerRoleProvider();

    @Override
    public final FactSection getSection() {
        return FactSection.WINEMAKER;
    }
}
