/*
 * Comparator that sorts UserAdventure items by their index in the library fragment's adventures
 * list, reading that list on every comparison.
 */
package app.wine.adventure.flurp;

import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.fragments.SelneNiaLibraryFragment;

import java.util.Comparator;

public final class LibraryAdventureComparator implements Comparator<UserAdventure> {

        public final SelneNiaLibraryFragment fragment;

        public LibraryAdventureComparator(SelneNiaLibraryFragment fragment) {
            this.fragment = fragment;
        }

        // Adventures missing from the order list come first; the rest follow the list's order.
        @Override
        public final int compare(UserAdventure leftAdventure, UserAdventure rightAdventure) {
            // For example, with the list [A, B], compare(A, B) gives -1 by index. For an absent X,
            // compare(X, A) gives -1, compare(A, X) gives 1, and two absent items give 0. Lookups
            // match by equals through indexOf.
            int leftIndex = fragment.adventures.indexOf(leftAdventure);
            int result = -1;
            if (leftIndex == -1 && fragment.adventures.indexOf(rightAdventure) == -1) {
                result = 0;
            } else if (fragment.adventures.indexOf(leftAdventure) != -1) {
                result = fragment.adventures.indexOf(rightAdventure) == -1
                        ? 1
                        : Integer.compare(fragment.adventures.indexOf(leftAdventure),
                                fragment.adventures.indexOf(rightAdventure));
            }
            return result;
        }
    }
