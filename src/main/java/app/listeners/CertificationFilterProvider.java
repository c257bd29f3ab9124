/*
 * Shared singleton fact row that always reports the certification section; INSTANCE is the only
 * instance created here.
 */
package app.listeners;


import app.labelscan.sections.FactRow;
import app.labelscan.sections.FactSection;

public final class CertificationFilterProvider implements FactRow {
    public static final CertificationFilterProvider INSTANCE = new CertificationFilterProvider();

    @Override
    public final FactSection getSection() {
        return FactSection.CERTIFICATION;
    }
}
