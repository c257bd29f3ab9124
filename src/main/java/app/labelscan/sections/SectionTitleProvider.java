/*
 * Supplies a section's title string resource id, given an optional count.
 */
package app.labelscan.sections;

public interface SectionTitleProvider {

    public int getTitleRes(Integer value);

}
