/*
 * Mapper that copies the scope and the condition text of a describe answer into final locals when
 * apply runs. The returned anonymous pair therefore keeps those values even if the answer object
 * changes later.
 */
package app.core.main.feature.casework.data.remote;

import app.core.main.feature.casework.data.remote.responses.ListViewDescriptionFields;
import app.future.function.ResultMapper;
import app.offline.remote.OfflineClient;
import d.a.a.b.a.model.Pair2;

/**
 * Turns a list view's describe answer into its scope (the value) and filter condition (the key).
 */
public class ListViewDescriptionMapper implements ResultMapper<ListViewDescriptionFields, Pair2> {

    public final OfflineClient client;

    public ListViewDescriptionMapper(OfflineClient client) {
        this.client = client;
    }

    @Override
    public Pair2 apply(ListViewDescriptionFields description) {
        final String scope = description.scope;
        // The condition is a JSON tree, so toString turns it into its JSON text; a missing
        // condition gives a null key rather than an exception.
        final String condition = description.whereCondition == null ? null : description.whereCondition.toString();
        return new Pair2() {
            @Override
            public String getValue() {
                return scope;
            }

            @Override
            public String getKey() {
                return condition;
            }
        };
    }
}
