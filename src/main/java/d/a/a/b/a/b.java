/*
 * Holds the case-screen settings in final fields that are assigned once in the constructor and
 * cannot change after it.
 */
package d.a.a.b.a;

/**
 * Configuration of the support case screens: the support community, the quick action that
 * creates a case, the case list, how long entered form data is kept, and the form's default
 * values (a map, or an object holding one).
 */
public class b {
    public final String a;
    public final String b;
    public final String c;
    public final long d;
    public final boolean e;
    public final Object f;

    public b(String communityUrl, String createCaseAction, String caseListName, long clearFormAfterSeconds,
             boolean caseListHidden, Object formDefaults, Object unused1, Object unused2, Object unused3) {
        this.a = communityUrl;
        this.b = createCaseAction;
        this.c = caseListName;
        // The value is stored as given; nothing here checks that it is positive.
        this.d = clearFormAfterSeconds;
        this.e = caseListHidden;
        // Kept as a plain Object, so any value is accepted; nothing here checks whether it is a
        // map.
        this.f = formDefaults;
    }
}
