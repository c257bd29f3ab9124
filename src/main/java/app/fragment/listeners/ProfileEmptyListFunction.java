package app.fragment.listeners;

import com.soltator.fragments.ProfileFragment;

import java.util.Collections;

/**
 * Maps any input to an empty list.
 */
public final class ProfileEmptyListFunction implements y.h.e {
    public static final ProfileEmptyListFunction INSTANCE = new ProfileEmptyListFunction();

    @Override
    public final Object a(Object obj) {
        String str = ProfileFragment.TAG;
        // Collections.emptyList is immutable, so callers cannot add to it.
        return Collections.emptyList();
    }
}
