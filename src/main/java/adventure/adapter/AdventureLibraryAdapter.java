/*
 * Builds the adventure library list as four sections, each handled by its own binder and
 * registered with the parent group. The completed section is built first, then active, available
 * and coming-soon sections that share one binder class. The shared binder class is told apart only
 * by the badge icon and the title and subtitle strings passed to it.
 */
package adventure.adapter;

import android.app.Activity;

import app.wine.adventure.binder.AdventureBinder;
import app.wine.adventure.binder.CompletedBinder;

import soltator.web.app.R;

import app.recycler.sections.AdapterGroup;

public class AdventureLibraryAdapter extends AdapterGroup {

    public final CompletedBinder completedBinder;
    public final AdventureBinder activeBinder, availableBinder, comingSoonBinder;

    public AdventureLibraryAdapter(final Activity activity) {
        completedBinder = new CompletedBinder(this, activity);
        // Binders are appended to the group's list in construction order, so the list order is
        // completed, active, available, then coming soon.
        binders.add(completedBinder);

        activeBinder = new AdventureBinder(this, activity, R.drawable.ic_badge_wa_adventure_36dp,
                R.string.wine_adventure_library_active_adventure_title,
                R.string.wine_adventure_library_active_adventure_subtitle);
        binders.add(activeBinder);

        availableBinder = new AdventureBinder(this, activity, R.drawable.ic_badge_wa_unlocked_36dp,
                R.string.wine_adventure_library_available_adventure_title,
                R.string.wine_adventure_library_available_adventure_subtitle);
        binders.add(availableBinder);

        comingSoonBinder = new AdventureBinder(this, activity, R.drawable.ic_badge_wa_locked_36dp,
                R.string.wine_adventure_library_coming_soon_adventure_title,
                R.string.wine_adventure_library_coming_soon_adventure_subtitle);
        binders.add(comingSoonBinder);
    }
}
