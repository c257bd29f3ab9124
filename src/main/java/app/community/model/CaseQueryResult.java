/*
 * Wraps a query response holding CaseDetail records plus a total size and a done flag from the
 * JSON; only the records have a getter.
 */
package app.community.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class CaseQueryResult {
    @SerializedName("totalSize")
    private int totalSize;
    @SerializedName("done")
    private boolean done;
    @SerializedName("records")
    private List<CaseDetail> records;

    public List<CaseDetail> getRecords() {
        // A response without "records" yields an empty list instead of null; otherwise callers get
        // a read-only view of the parsed list.
        if (records == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(records);
    }
}
