/*
 * One entry in the wine facts list, naming the section it asks to show.
 */
package app.labelscan.sections;

public interface FactRow {
    FactSection getSection();
}
