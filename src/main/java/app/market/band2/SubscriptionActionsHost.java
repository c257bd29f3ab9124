/*
 * Holds an activity and a VintageListAdapter, plus nested Section and SectionItem types that each
 * keep a reference to their parent. A static helper enables or disables every chip in a group.
 */
package app.market.band2;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.chip.ChipGroup;

import app.listeners.VintageListAdapter;

/**
 * A list of vintages with chips above it, split into sections; a section's chips take taps once
 * the prices of its vintages are in.
 */
public class SubscriptionActionsHost {
    public final FragmentActivity activity;
    public final VintageListAdapter adapter;

    public SubscriptionActionsHost(FragmentActivity activity, VintageListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    /** Turns every chip of the group on or off. */
    public static void updateChipGroup(SubscriptionActionsHost host, ChipGroup chipGroup, boolean enabled) {
        // Every direct child of the group is switched, so chips added later keep their own state
        // until this runs again; an empty group leaves nothing to do.
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            chipGroup.getChildAt(i).setEnabled(enabled);
        }
    }

    public static class Section {
        /**
         * Back reference to the owning host; a SectionItem likewise keeps its Section.
         */
        public final SubscriptionActionsHost host;

        public Section(SubscriptionActionsHost host) {
            this.host = host;
        }

        public static class SectionItem {
            public final Section section;

            public SectionItem(Section section) {
                this.section = section;
            }
        }
    }
}
