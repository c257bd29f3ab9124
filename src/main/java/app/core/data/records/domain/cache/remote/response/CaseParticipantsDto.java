/*
 * Lists a case's participants, each with an id, a type string and a date.
 */
package app.core.data.records.domain.cache.remote.response;

import java.util.Date;
import java.util.List;

/**
 * The people taking part in a case, as the server sends them.
 */
public interface CaseParticipantsDto {

    List<Participant> getItems();

    interface Participant {
        String getId();
        String getType();
        Date getDate();
    }
}
