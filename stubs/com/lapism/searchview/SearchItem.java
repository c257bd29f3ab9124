/*
 * Stand-in for com.lapism.searchview.SearchItem (lapism SearchView), which no registry serves:
 * one suggestion row, an icon resource and a text. Written from the app's callers.
 */
package com.lapism.searchview;

public class SearchItem {
    private final int icon;
    private final CharSequence text;

    public SearchItem(int icon, CharSequence text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public CharSequence getText() {
        return text;
    }
}
