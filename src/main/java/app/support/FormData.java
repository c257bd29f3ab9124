/*
 * Wraps a raw map of form values so it can be passed as one object.
 */
package app.support;

import java.util.Map;

public final class FormData {
    public final Map formData;

    public FormData(Map formData) {
        this.formData = formData;
    }
}
