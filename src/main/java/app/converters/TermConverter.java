/*
 * Finds the Term whose name exactly matches the stored text; null or unmatched text falls back to
 * Term.UNKNOWN rather than throwing.
 */
package app.converters;

import com.soltator.databasemanager.othermodels.Term;

public class TermConverter {
    public Term decode(String theClass) {
        if (theClass != null) {
            for (Term term : Term.values()) {
                if (term.name().equals(theClass)) {
                    return term;
                }
            }
        }

        return Term.UNKNOWN;
    }
}
