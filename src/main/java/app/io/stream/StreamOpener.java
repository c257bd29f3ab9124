/*
 * Opens a content URI through a ContentResolver and returns a promise that is already settled when
 * returned: a buffered stream on success, or the FileNotFoundException as its error.
 */
package app.io.stream;

import android.content.ContentResolver;
import android.net.Uri;

import app.future.Promise;
import app.future.SettablePromise;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class StreamOpener {

    public Promise<InputStream> openStream(final ContentResolver resolver, final Uri uri) {
        final SettablePromise<InputStream> result = new SettablePromise<>();

        try {
            final InputStream stream = resolver.openInputStream(uri);

            // A null stream is handled like a missing file, so callers see one error path; other
            // exceptions from the resolver propagate.
            if (stream == null) {
                throw new FileNotFoundException();
            }

            result.setValue(new BufferedInputStream(stream));

        } catch (final FileNotFoundException e) {
            result.setError(e);
        }

        return result;
    }
}
