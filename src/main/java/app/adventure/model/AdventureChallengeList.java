/*
 * Wraps a list of user adventure and challenge pairs in one object; the constructor stores the
 * given list reference as is in a public field.
 */
package app.adventure.model;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.List;

public class AdventureChallengeList {

    /**
     * Public and non-final, so any holder of this object can replace the list or change its
     * contents.
     */
    public List<androidx.core.util.Pair<UserAdventure, Challenge>> adventures;

    /**
     * Holds the user adventures paired with their challenges.
     */
    public AdventureChallengeList(List<androidx.core.util.Pair<UserAdventure, Challenge>> adventures){
        this.adventures = adventures;
    }

}
