package app.listeners;

import com.soltator.activities.VintageDetailsActivity;

import app.labelscan.sections.FactRow;
import app.labelscan.sections.FactSection;

/**
 * Always reports the winemaker section.
 */
public final class WinemakerRoleProvider implements FactRow {
    public static final WinemakerRoleProvider instance = new WinemakerRoleProvider();

    @Override
    public final FactSection getSection() {
        String str = VintageDetailsActivity.LOG_TAG;
        return FactSection.WINEMAKER;
    }
}
