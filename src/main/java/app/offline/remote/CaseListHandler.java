/*
 * Maps each case of the query answer to one list record, keeping the order of the answer. The two
 * false flags and the trailing null are the same for every case, and an empty answer gives an
 * empty list.
 */
package app.offline.remote;

import java.util.ArrayList;
import java.util.List;

import app.casemodel.CaseListRecord;
import app.community.model.CaseDetail;
import app.community.model.CaseQueryResult;
import app.future.function.ResultMapper;
import d.a.a.b.a.model.Attachment;

/**
 * Turns the case query answer into the case list: one open, visible entry per case.
 */
public class CaseListHandler implements ResultMapper<CaseQueryResult, List<Attachment>> {

    public final OfflineClient client;

    public CaseListHandler(OfflineClient client) {
        this.client = client;
    }

    @Override
    public List<Attachment> apply(CaseQueryResult input) {
        List<Attachment> cases = new ArrayList<>();
        for (CaseDetail detail : input.getRecords()) {
            // CaseListRecord's getId() is its code, getBody() its title and getName() its id, as
            // CaseSummaryListWriter stores them.
            cases.add(new CaseListRecord(detail.getSubject(), detail.getId(), detail.getCaseNumber(),
                    detail.getCreatedDate(), detail.getLastModifiedDate(), false, false, null));
        }
        // A new list on every call, owned by the caller.
        return cases;
    }
}
