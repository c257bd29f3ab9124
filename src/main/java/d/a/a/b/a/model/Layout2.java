package d.a.a.b.a.model;

import app.core.data.records.domain.model.CaseRecordModel;

public interface Layout2 {
    String getTitle();
    CaseRecordModel getRecord();
    Attributes getDetails();
    FieldSection getSection();
    FieldGroup getGroup();
}
