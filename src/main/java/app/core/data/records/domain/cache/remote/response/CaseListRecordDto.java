/*
 * Exposes a case's id, code, title, created and closed dates, and participants as the server sends
 * them.
 */
package app.core.data.records.domain.cache.remote.response;

import java.util.Date;

/**
 * A case in the case list as the server sends it.
 */
public interface CaseListRecordDto {
    String getId();
    String getCode();
    String getTitle();
    Date getCreatedDate();
    Date getClosedDate();
    CaseParticipantsDto getParticipants();
}
