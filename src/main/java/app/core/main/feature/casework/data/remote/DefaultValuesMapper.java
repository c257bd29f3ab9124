/*
 * Mapper that hands the fields of a default values answer straight to a new CaseAttributeMap,
 * which is returned as the Attributes.
 */
package app.core.main.feature.casework.data.remote;

import app.casemodel.CaseAttributeMap;
import app.community.model.CaseFields;
import app.future.function.ResultMapper;
import app.offline.remote.OfflineClient;
import d.a.a.b.a.model.Attributes;

/**
 * Turns the default values answer of a quick action into the field values it sets.
 */
public class DefaultValuesMapper implements ResultMapper<CaseFields, Attributes> {

    public final OfflineClient client;

    public DefaultValuesMapper(OfflineClient client) {
        this.client = client;
    }

    @Override
    public Attributes apply(CaseFields defaults) {
        // defaults must not be null, since its fields are read without a check.
        return new CaseAttributeMap(defaults.fields);
    }
}
