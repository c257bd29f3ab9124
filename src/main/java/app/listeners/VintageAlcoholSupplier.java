package app.listeners;

import com.soltator.activities.VintageDetailsActivity;

import app.labelscan.sections.FactRow;
import app.labelscan.sections.FactSection;

/**
 * Shared stateless row that maps to the alcohol fact section.
 */
public final class VintageAlcoholSupplier implements FactRow {
    public static final VintageAlcoholSupplier instance = new VintageAlcoholSupplier();

    @Override
    public final FactSection getSection() {
        String tag = VintageDetailsActivity.LOG_TAG;
        return FactSection.ALCOHOL;
    }
}
