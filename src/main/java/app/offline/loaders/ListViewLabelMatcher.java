/*
 * Maps a list of Reference entries to the name of the first one whose URL equals the request's
 * text, or to an empty string when none match.
 */
package app.offline.loaders;

import d.a.a.b.a.model.Reference;
import d.a.a.b.a.model.impl.FlagItem;
import app.future.function.ResultMapper;

import java.util.List;

public class ListViewLabelMatcher implements ResultMapper {
    public final FlagItem request;

    public ListViewLabelMatcher(ListViewLabelLoader baseLoaders, FlagItem request) {
        this.request = request;
    }

    @Override
    public Object apply( Object value) {
        // Stays "" for an empty list or no match, so the result is never null from this method.
        String result = "";
        for ( Reference reference : (List<Reference>) value) {
            // Exact, case-sensitive URL comparison; only the first matching reference's name is
            // taken.
            if (reference.getUrl().equals(request.text)) {
                result = reference.getName();
                break;
            }
        }
        return result;
    }
}
