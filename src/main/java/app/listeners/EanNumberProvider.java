package app.listeners;

import app.labelscan.sections.FactRow;
import app.labelscan.sections.FactSection;

import com.soltator.activities.VintageDetailsActivity;

/**
 * Stateless shared row that always maps to the EAN number fact section.
 */
public final class EanNumberProvider implements FactRow {
    public static final EanNumberProvider instance = new EanNumberProvider();

    @Override
    public final FactSection getSection() {
        String logTag = VintageDetailsActivity.LOG_TAG;
        return FactSection.EAN_NUMBER;
    }
}
