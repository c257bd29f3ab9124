/*
 * Holds the fixed, read-only set of engagement card ids 1 through 20 that may be shown; the class
 * cannot be instantiated.
 */
package app;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The engagement cards that may be shown (all twenty).
 */
public final class EngagementConfig {

    public static final Set<Integer> ENABLED_CARD_IDS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20)));

    private EngagementConfig() {
    }
}
