/*
 * Maps a list of Reference entries to the id of the first one whose URL equals the request's text,
 * or to an empty string when none match.
 */
package app.offline.loaders;

import d.a.a.b.a.model.Reference;
import d.a.a.b.a.model.impl.FlagItem;
import app.future.function.ResultMapper;

import java.util.List;

public class ListViewIdMatcher implements ResultMapper {
    public final FlagItem request;

    public ListViewIdMatcher(ListViewIdLoader baseLoaders, FlagItem request) {
        this.request = request;
    }

    @Override
    public Object apply( Object value) {
        // An empty list or no match leaves this empty string as the result, so callers receive ""
        // rather than null.
        String result = "";
        for ( Reference reference : (List<Reference>) value) {
            // Match is exact and case-sensitive; the loop stops at the first hit, so with
            // duplicate URLs the earliest reference wins.
            if (reference.getUrl().equals(request.text)) {
                result = reference.getId();
                break;
            }
        }
        return result;
    }
}
