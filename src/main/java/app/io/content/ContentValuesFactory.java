/*
 * Returns a new empty ContentValues on each call; callers fill in the columns.
 */
package app.io.content;

import android.content.ContentValues;

/**
 * Makes the content values of a new media store entry.
 */
public class ContentValuesFactory {

    public ContentValues create() {
        return new ContentValues();
    }
}
