/*
 * Static helpers that turn cache cursor rows into case, actor, feed-note and layout-field models,
 * plus small date, text, id, network, device and analytics helpers. The row readers all go through
 * string, date, last and getBoolean, which give null or false for an absent column instead of
 * failing, so a row lacking a column yields a model with that value empty. A feed element is read
 * in three steps on the same row: readActorPhoto, then readActor with that photo, then
 * readFeedElement with that actor. No state is kept; each method works only on its arguments.
 */
package app.util.cursor;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.collection.SparseArrayCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import app.analytics.Analytics;
import app.casemodel.CaseAttribute;
import app.casemodel.CaseGroup;
import app.casemodel.CaseLayoutOption;
import app.casemodel.CaseListRecord;
import app.keyed.Keyed;
import app.ui.scene.IconResolver;
import d.a.a.b.a.model.Attachment;
import d.a.a.b.a.model.FieldType;
import d.a.a.b.a.model.Item;
import d.a.a.b.a.model.ListViewInfo;
import d.a.a.b.a.model.Option2;
import d.a.a.b.a.model.Selectable;
import d.a.a.e.b.j.items.ArticleItem;
import d.a.a.e.b.j.items.ItemScorer;
import sdk.android.service.knowledge.core.model.ListItem;

/**
 * Small helpers of the help-desk cache and screens: cursor reads, table drops, dates, text,
 * network and device checks.
 */
public final class CursorHelper {

    /**
     * A record id of the help desk: 15 or 18 letters and digits.
     */
    private static final Pattern RECORD_ID = Pattern.compile("^[a-zA-Z0-9]{15}([a-zA-Z0-9]{3})?$");

    private CursorHelper() {
    }

    public static void dropTable(SQLiteDatabase db, String table) {
        // Embedded double quotes are doubled so the name stays one quoted identifier, e.g. my"t
        // becomes "my""t"; IF EXISTS makes dropping a missing table a no-op.
        db.execSQL("DROP TABLE IF EXISTS \"" + table.replace("\"", "\"\"") + "\"");
    }

    /**
     * The date as epoch milliseconds, or null for no date.
     */
    public static Long toMillis(Date date) {
        // The conditional's type is Long, so the null branch stays null and is never unboxed.
        return date == null ? null : date.getTime();
    }

    /**
     * A stored 0/1 column as a boolean; a missing or null column reads as false.
     */
    public static boolean getBoolean(Cursor cursor, String column) {
        // An absent column gives index -1, which the first test turns into false before any read.
        int index = cursor.getColumnIndex(column);
        // Any non-zero value counts as true, so 2 or -1 read as true as well as 1.
        return index >= 0 && !cursor.isNull(index) && cursor.getInt(index) != 0;
    }

    public static boolean isEmpty(CharSequence text) {
        // Null and zero-length text are empty; whitespace-only text is not.
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isValidId(String id) {
        // Null is rejected before matching; letters of either case and digits pass at length 15 or
        // 18 only.
        return id != null && RECORD_ID.matcher(id).matches();
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as having no network.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits of screenLayout; large and xlarge both count, since
        // their constants are above normal.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Throws the error again, unchecked.
     */
    public static void rethrow(Throwable error) {
        // Unchecked throwables are rethrown as they are, keeping their type; only checked
        // exceptions get wrapped. The method never returns normally.
        if (error instanceof RuntimeException) {
            throw (RuntimeException) error;
        }
        if (error instanceof Error) {
            throw (Error) error;
        }
        throw new RuntimeException(error);
    }

    /**
     * The items indexed by their key.
     */
    public static <T extends Keyed> SparseArrayCompat<T> toSparseArray(T[] items) {
        // Sized to the array length up front; a null array gives an empty map.
        SparseArrayCompat<T> array = new SparseArrayCompat<>(items == null ? 0 : items.length);
        if (items != null) {
            for (T item : items) {
                // A duplicate key overwrites the earlier item, so the last one in array order
                // wins; a null element fails on getKey.
                array.put(item.getKey(), item);
            }
        }
        return array;
    }

    // Readers of the cases cache rows (app/cache/cases) and knowledge helpers, written by support.

    /** A CaseRecord row as a case list entry. */
    public static Attachment readCaseRecord(android.database.Cursor c) {
        // The columns as CaseSummaryListWriter writes them: id from getId() (code), case_number from
        // getBody() (title), subject from getName() (id), is_read from !isLocked() (hidden) and
        // is_hidden from isHidden() (locked).
        return new CaseListRecord(string(c, "subject"), string(c, "id"), string(c, "case_number"), date(c, "created_on"),
                date(c, "last_modified_on"), !getBoolean(c, "is_read"), getBoolean(c, "is_hidden"), null);
    }

    /** The photo columns of an Actor row, in the order CaseFeedWriter stores them. */
    public static CaseGroup.CaseParticipant readActorPhoto(android.database.Cursor c) {
        // Every column goes through last, so where a joined table also has photo_url the
        // right-most one, the Actor's, is taken.
        return new CaseGroup.CaseParticipant(last(c, "photo_url"), last(c, "photo_large_url"), last(c, "photo_small_url"),
                last(c, "photo_full_email_url"), last(c, "photo_standard_email_url"), last(c, "photo_version_id"));
    }

    /** The Actor columns of a feed element row joined with its actor. */
    public static ListViewInfo readActor(android.database.Cursor c, CaseGroup.CaseParticipant photo) {
        // The id is read from the foreign key with string while the other columns use last; each
        // flag is true only when its column text is exactly "1".
        return new CaseGroup.CaseSummary(string(c, "actor_id_fk"), last(c, "first_name"), last(c, "last_name"),
                last(c, "display_name"), last(c, "title"), last(c, "company_name"), photo, last(c, "type"),
                "1".equals(last(c, "is_active")), "1".equals(last(c, "is_in_this_community")));
    }

    /** A CaseFeedElement row, with its actor and its body. */
    public static Item readFeedElement(android.database.Cursor c, ListViewInfo actor, Selectable body) {
        // Combines the row's own columns with the actor and body the caller built, so readActor
        // has to run first on the same row.
        return new CaseGroup.CaseNote(string(c, "id"), string(c, "type"), body, actor, string(c, "visibility"),
                string(c, "photo_url"), string(c, "url"), date(c, "created_on"), date(c, "last_modified_on"));
    }

    /** A CaseLayoutField row with its pick list options (null when it has none). */
    public static CaseAttribute toField(android.database.Cursor c, List<CaseLayoutOption> options) {
        // A null max_length reads as 0.
        int maxLength = c.isNull(c.getColumnIndex("max_length")) ? 0 : c.getInt(c.getColumnIndex("max_length"));
        // The type text becomes a FieldType by label. The options are copied into a list of the
        // Option2 supertype to fit the constructor, and null options stay null rather than
        // becoming an empty list.
        return new CaseAttribute(string(c, "name"), string(c, "label"), getBoolean(c, "is_required"),
                getBoolean(c, "is_read_only"), getBoolean(c, "is_hidden"), FieldType.fromLabel(string(c, "type")),
                maxLength, string(c, "default_value"), options == null ? null : new ArrayList<Option2>(options));
    }

    /** Records that a knowledge category was shown. */
    public static void trackCategory(String label, String name) {
        Analytics.track("KNOWLEDGE_UI_RESPONSE_SHOWN_CATEGORY", "KNOWLEDGE_UI_DATA_CATEGORY_LABEL", label,
                "KNOWLEDGE_UI_DATA_CATEGORY_NAME", name);
    }

    /** The knowledge list entries as category items, placed by the scorer. */
    public static List<ArticleItem> toCategoryItems(List<ListItem> items, ItemScorer scorer, IconResolver iconResolver) {
        List<ArticleItem> result = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            // The scorer gets each entry with its list position, so the output keeps the input
            // order and a score can depend on where the entry sat.
            result.add(new ArticleItem(items.get(i), scorer.score(items.get(i), i), iconResolver));
        }
        return result;
    }

    public static String string(android.database.Cursor c, String column) {
        int index = c.getColumnIndex(column);
        // An absent column gives null without any read.
        return index < 0 ? null : c.getString(index);
    }

    public static Date date(android.database.Cursor c, String column) {
        int index = c.getColumnIndex(column);
        // Values are epoch milliseconds; an absent or null column gives null, while a stored 0
        // reads as the epoch, not as missing.
        return index < 0 || c.isNull(index) ? null : new Date(c.getLong(index));
    }

    /** The value of the last column of that name, e.g. the Actor's in a join that puts Actor last. */
    public static String last(android.database.Cursor c, String column) {
        String[] names = c.getColumnNames();
        // The scan runs from the end, so with columns [id, photo_url, …, photo_url] the second
        // photo_url is read; no match gives null.
        for (int i = names.length - 1; i >= 0; i--) {
            if (names[i].equals(column)) {
                return c.getString(i);
            }
        }
        return null;
    }

    /**
     * A CaseRecord row (with the case's custom fields) as a case record, read the way the case
     * detail answer is: the row's columns where the record has a counterpart, null elsewhere.
     */
    public static d.a.a.b.a.model.CaseRecord toRecord(android.database.Cursor c, final String caseId,
                                                      final java.util.Map<String, String> customFields) {
        // All columns are read up front into finals, so the returned record holds no cursor
        // reference and stays valid after the cursor moves or closes.
        final String type = string(c, "type");
        final boolean closed = getBoolean(c, "is_closed");
        final boolean escalated = getBoolean(c, "is_escalated");
        final String status = string(c, "status");
        final Date opened = date(c, "created_on");
        final Date closedOn = date(c, "closed_on");
        final Date lastActivity = date(c, "last_modified_on");
        final String caseNumber = string(c, "case_number");
        final String contact = string(c, "contact_id");
        final String asset = string(c, "asset_id");
        final String priority = string(c, "priority");
        final String description = string(c, "description");
        final String reason = string(c, "reason");
        final String subject = string(c, "subject");
        final String source = string(c, "source_id");
        final String comment = string(c, "body");
        // The id comes from caseId, not the row. Getters with no column behind them return null,
        // or false for the flags.
        return new d.a.a.b.a.model.CaseRecord() {
            public String getId() { return caseId; }
            public String getType() { return type; }
            public boolean isPending() { return false; }
            public boolean isClosed() { return closed; }
            public boolean isEscalated() { return escalated; }
            public boolean isFlagged() { return false; }
            public boolean isPrivate() { return false; }
            public String getStatus() { return status; }
            public Date getDueDate() { return null; }
            public Date getOpenedDate() { return opened; }
            public Date getClosedDate() { return closedOn; }
            public Date getReopenedDate() { return null; }
            public Date getLastActivityDate() { return lastActivity; }
            // The reference is the case number, the product is asset_id and the comment is the
            // body column.
            public String getReference() { return caseNumber; }
            public String getResolution() { return null; }
            public String getRegion() { return null; }
            public String getCategory() { return null; }
            public String getAccount() { return null; }
            public String getContact() { return contact; }
            public String getProduct() { return asset; }
            public String getChannel() { return null; }
            public String getLocation() { return null; }
            public String getPriority() { return priority; }
            public String getOwnerName() { return null; }
            public String getAssigneeName() { return null; }
            public String getDescription() { return description; }
            public String getOrigin() { return null; }
            public String getReason() { return reason; }
            public String getSubject() { return subject; }
            public String getSource() { return source; }
            public String getNotes() { return null; }
            public String getComment() { return comment; }
            // The given map is returned as the same reference, so later changes to it show through
            // the record.
            public java.util.Map<String, String> getCustomFields() { return customFields; }
        };
    }
}
