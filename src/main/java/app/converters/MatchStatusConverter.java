package app.converters;

import com.soltator.databasemanager.othermodels.MatchStatus;

public class MatchStatusConverter {

    /**
     * Null gives None; an unknown name throws IllegalArgumentException.
     */
    public MatchStatus decode(String str) {

        if (str != null) {
            return MatchStatus.valueOf(str);
        } else {
            return MatchStatus.None;
        }
    }
}
