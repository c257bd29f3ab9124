/*
 * Binds a pick-list form field to a pick-list view. The constructor labels the view and fills it
 * with the field's options through an array adapter. It then preselects the option whose value
 * matches the field's current value and registers itself as the selection listener. Selection
 * callbacks compare each new position with the remembered index to set the changed flag. getValue
 * reads the live selection from the view and maps it back through the adapter to an option value.
 */
package app.cases.fieldview;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.salesforce.android.cases.R;
import com.salesforce.android.service.common.ui.views.SalesforcePickListView;

import app.cases.ui.ScrollRunnable;
import app.util.cursor.CursorHelper;
import d.a.a.b.a.model.Field2;
import d.a.a.b.a.model.FieldType;
import d.a.a.b.a.model.Option2;
import app.util.AppUtils;

public class PickListField implements FormField, AdapterView.OnItemSelectedListener{

    public Field2 field;
    public SalesforcePickListView pickList;
    public ArrayAdapter<? extends Option2> adapter;
    /**
     * Starts at 0, so a callback that reports position 0 counts as a change only if the
     * constructor stored another index.
     */
    public int selectedIndex = 0;
    public boolean changed;

    public PickListField(SalesforcePickListView view, Field2 field) {
        if (field.getType() != FieldType.PICK_LIST) {
            throw new IllegalArgumentException("CaseField must be of type CaseFieldType.PICK_LIST.");
        }
        this.pickList = view;
        this.field = field;
        // The view id is derived from the hash of the field name, so two names with equal hashes
        // would get the same id.
        pickList.setId(field.getName().hashCode());
        String label = field.getLabel();
        if (field.isRequired()) {
            label = AppUtils.concatStrings(label, "*");
        }
        pickList.setLabel(label);
        adapter = new ArrayAdapter<>(pickList.getContext(), R.layout.pick_list_item, field.getOptions());
        adapter.setDropDownViewResource(R.layout.pick_list_drop_down_item);
        pickList.setAdapter(adapter);

        String fieldValue = field.getValue();
        // Matching ignores case and stops at the first hit; when nothing matches, the stored index
        // stays 0.
        if (CursorHelper.isNotEmpty(fieldValue)) {
            for (int i = 0; i < field.getOptions().size(); i++) {
                if (fieldValue.equalsIgnoreCase(((Option2) field.getOptions().get(i)).getValue())) {
                    pickList.setSelection(i);
                    selectedIndex = i;
                    break;
                }
            }
        }
        // The listener is attached after selectedIndex is set, so a callback reporting the
        // preselected position does not mark the field changed.
        pickList.setOnItemSelectedListener(this);
    }

    @Override
    public boolean isChanged() {
        return changed;
    }


    @Override
    public Field2 getField() {
        return this.field;
    }

    @Override
    public boolean hasFocus() {
        return pickList.isFocused();
    }

    @Override
    public void scrollIntoView() {
        pickList.post(new ScrollRunnable(pickList));
    }

    @Override
    public String getValue() {
        // The position comes from the view, not from selectedIndex, and a null option yields an
        // empty string.
        final int selectedIndex = pickList.getSelectedItemPosition();
        final var caseOption = (Option2) adapter.getItem(selectedIndex);

        return caseOption != null ? caseOption.getValue() : "";
    }

    @Override
    public View getView() {
        return pickList;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The flag is sticky: selecting the original option again leaves changed true.
        if (selectedIndex != position){
            changed = true;
        }
        selectedIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
