/*
 * Comparator that fills TopListUpdatedComparator's two constructor arguments with null and the
 * epoch date Date(0).
 */
package app.main.fragments;

import app.fragment.listeners.TopListUpdatedComparator;

import java.util.Date;

/**
 * Orders the user's top lists newest-updated first; a list never updated sorts last.
 */
public class TopListsComparator extends TopListUpdatedComparator {
    public TopListsComparator(Object host) {
        super(null, new Date(0));
    }
}
