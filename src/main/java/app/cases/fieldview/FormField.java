package app.cases.fieldview;

import android.view.View;

import app.core.model.CaseField;

/**
 * One editable case field together with the Android view that displays it.
 */
public interface FormField<V extends View> {

    CaseField getField();

    boolean hasFocus();

    boolean isChanged();

    void scrollIntoView();

    boolean isValid();

    String getValue();

    V getView();
}
