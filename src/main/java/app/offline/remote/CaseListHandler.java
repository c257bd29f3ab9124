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
            cases.add(new CaseListRecord(detail.getId(), detail.getCaseNumber(), detail.getSubject(),
                    detail.getCreatedDate(), null, false, false, null));
        }
        return cases;
    }
}
