/*
 * Builds a feed group from one page of a case feed. Elements are turned into notes in page order.
 * A missing body or actor leaves the note's text or author null, and dates that cannot be read
 * become null. The group is named "feed" and carries the page's current URL.
 */
package app.offline.remote;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.casemodel.CaseGroup;
import app.community.model.FeedPage;
import app.future.function.ResultMapper;
import d.a.a.b.a.model.FieldGroup;
import d.a.a.b.a.model.Item;

/**
 * Turns a page of a case's feed into a group of notes, one per feed element: its text as the
 * label and its author as the name.
 */
public class CaseFeedHandler implements ResultMapper<FeedPage, FieldGroup> {

    public final OfflineClient client;

    public CaseFeedHandler(OfflineClient client) {
        this.client = client;
    }

    @Override
    public FieldGroup apply(FeedPage input) {
        List<Item> notes = new ArrayList<>();
        // An empty page gives a group with an empty note list.
        for (FeedPage.FeedElement element : input.getElements()) {
            String text = element.getBody() != null ? element.getBody().getText() : null;
            String author = element.getActor() != null ? element.getActor().getDisplayOrName() : null;
            notes.add(new CaseGroup.CaseNote(element.getId(), element.getType(), null, null, element.getVisibility(),
                    text, author, parseDate(element.getCreatedDate()), parseDate(element.getModifiedDate())));
        }
        return new CaseGroup("feed", input.getCurrentPageUrl(), null, notes);
    }

    /** Feed dates come as ISO 8601 with milliseconds, e.g. 2020-05-01T10:15:30.000Z; null when unreadable. */
    static Date parseDate(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.US).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
