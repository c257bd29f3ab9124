/*
 * Session that holds a configuration of type c and a closed flag. a(Activity) starts the case form
 * unless close() has already been called. defaults() reads the f value of the configuration's a
 * field and turns it into a map using reflection.
 */
package d.a.a.b.b;

import android.app.Activity;
import android.content.Intent;

import com.salesforce.android.cases.ui.internal.features.casepublisher.CasePublisherActivity;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * A session of the case screens. Opening it shows the case form of the configured quick action
 * (CasePublisherActivity), which sends its fields with the form's default values as a new case.
 */
public class b {
    public final c a;
    public boolean closed;

    public b(c configuration) {
        this.a = configuration;
    }

    public void a(Activity activity) {
        // Once close() is called, every later open request is ignored; the same session cannot be
        // reopened.
        if (closed) {
            return;
        }
        activity.startActivity(new Intent(activity, CasePublisherActivity.class));
    }

    /** The form's default values: the map given, or the map field of the object given. */
    public Map<?, ?> defaults() {
        Object value = a.a.f;
        if (value != null && !(value instanceof Map)) {
            // getFields lists only public fields, inherited ones included. The first field whose
            // type is a Map or a subtype of it is used, and the order reflection returns fields in
            // is not fixed.
            for (Field field : value.getClass().getFields()) {
                if (Map.class.isAssignableFrom(field.getType())) {
                    try {
                        value = field.get(value);
                    } catch (IllegalAccessException e) {
                        // A field that cannot be read falls through to the empty map below.
                        value = null;
                    }
                    break;
                }
            }
        }
        // Null, an object with no public map field, or a map field that holds null all give an
        // empty map, so callers never receive null.
        return value instanceof Map ? (Map<?, ?>) value : java.util.Collections.emptyMap();
    }

    public void close() {
        closed = true;
    }
}
