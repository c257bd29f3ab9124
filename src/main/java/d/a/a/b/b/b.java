package d.a.a.b.b;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * A session of the case screens. Opening it shows the support community's form of the configured
 * quick action, with the form's default values as query parameters.
 */
public class b {
    public final c a;
    public boolean closed;

    public b(c configuration) {
        this.a = configuration;
    }

    public void a(Activity activity) {
        if (closed) {
            return;
        }
        Uri.Builder uri = Uri.parse(a.a.a).buildUpon().appendQueryParameter("action", a.a.b);
        for (Map.Entry<?, ?> entry : defaults().entrySet()) {
            uri.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /** The form's default values: the map given, or the map field of the object given. */
    public Map<?, ?> defaults() {
        Object value = a.a.f;
        if (value != null && !(value instanceof Map)) {
            for (Field field : value.getClass().getFields()) {
                if (Map.class.isAssignableFrom(field.getType())) {
                    try {
                        value = field.get(value);
                    } catch (IllegalAccessException e) {
                        value = null;
                    }
                    break;
                }
            }
        }
        return value instanceof Map ? (Map<?, ?>) value : java.util.Collections.emptyMap();
    }

    public void close() {
        closed = true;
    }
}
