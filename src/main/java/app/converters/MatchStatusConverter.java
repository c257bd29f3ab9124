/*
 * Decodes a stored name with MatchStatus.valueOf and turns null input into MatchStatus.None rather
 * than null.
 */
package app.converters;

import com.soltator.databasemanager.othermodels.MatchStatus;

public class MatchStatusConverter {

    public MatchStatus decode(String data) {

        if (data != null) {
            return MatchStatus.valueOf(data);
        } else {
            return MatchStatus.None;
        }
    }
}
