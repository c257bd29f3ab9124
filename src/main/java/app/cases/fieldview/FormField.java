/*
 * Common contract that lets a form handle pick-list and text inputs alike through field, value,
 * validity and view.
 */
package app.cases.fieldview;

import android.view.View;

import d.a.a.b.a.model.Field2;

public interface FormField<V extends View> {

    Field2 getField();

    boolean hasFocus();

    boolean isChanged();

    void scrollIntoView();

    boolean isValid();

    String getValue();

    V getView();
}
