/*
 * Mapper that flattens the nested layout answer into one CaseSection. It walks every layout item,
 * and every field inside each item, in order. Each field gives its name, label, length and type,
 * and its item gives the required and read-only flags.
 */
package app.core.main.feature.casework.data.remote;

import app.casemodel.CaseAttribute;
import app.casemodel.CaseSection;
import app.core.main.feature.casework.data.remote.responses.CaseLayoutFields;
import app.future.function.ResultMapper;
import app.offline.remote.OfflineClient;
import d.a.a.b.a.model.Field2;
import d.a.a.b.a.model.FieldSection;
import d.a.a.b.a.model.FieldType;
import d.a.a.b.a.model.Option2;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a case layout answer into a field section: one field for each field of each layout item,
 * required and read-only as its item.
 */
public class CaseLayoutMapper implements ResultMapper<CaseLayoutFields, FieldSection> {

    public final OfflineClient client;

    public CaseLayoutMapper(OfflineClient client) {
        this.client = client;
    }

    @Override
    public FieldSection apply(CaseLayoutFields layout) {
        List<Field2> fields = new ArrayList<>();
        // A null item list or a null field list is skipped, so an empty answer gives a section
        // with no fields rather than an exception.
        if (layout.layoutItems != null) {
            for (CaseLayoutFields.LayoutItem item : layout.layoutItems) {
                if (item.fields == null) continue;
                for (CaseLayoutFields.LayoutField field : item.fields) {
                    // The fifth flag is always false, and each field gets its own fresh empty
                    // option list; the type text goes through FieldType.fromLabel.
                    fields.add(new CaseAttribute(field.name, field.label, item.required, item.readOnly, false,
                            FieldType.fromLabel(field.type), field.length, null, new ArrayList<Option2>()));
                }
            }
        }
        return new CaseSection(layout.name, layout.label, fields);
    }
}
