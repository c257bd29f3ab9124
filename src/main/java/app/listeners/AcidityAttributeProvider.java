/*
 * Stateless fact row whose section is always acidity; since it holds no fields, the shared
 * INSTANCE can be reused by every caller.
 */
package app.listeners;

import app.labelscan.sections.FactRow;
import app.labelscan.sections.FactSection;

public final class AcidityAttributeProvider
    implements FactRow
{
    public static final AcidityAttributeProvider INSTANCE = new AcidityAttributeProvider();

    public final FactSection getSection()
    {
        return FactSection.ACIDITY;
    }

    public AcidityAttributeProvider()
    {
    }
}
