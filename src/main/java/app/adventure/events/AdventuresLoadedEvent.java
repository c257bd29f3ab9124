package app.adventure.events;

import androidx.core.util.Pair;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.List;

/**
 * Posted when the adventure challenges that an action completed are known; the wine page animates
 * and shows them.
 */
public class AdventuresLoadedEvent {
    public final List<Pair<UserAdventure, Challenge>> adventures;

    public AdventuresLoadedEvent(List<Pair<UserAdventure, Challenge>> adventures) {
        this.adventures = adventures;
    }
}
