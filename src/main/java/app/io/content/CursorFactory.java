/*
 * Queries with no selection, arguments or sort order, so all rows come back in the provider's
 * default order; the cursor may be null.
 */
package app.io.content;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Makes cursors over a content provider such as the media store.
 */
public class CursorFactory {

    public Cursor query(ContentResolver resolver, Uri uri, String[] projection) {
        return resolver.query(uri, projection, null, null, null);
    }
}
