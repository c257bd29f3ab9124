// Stand-in for the hosted search client's error (see e.java): a search that failed, with the
// host's HTTP status, 0 when no answer came.
package d.c.a.a;

public class d extends Exception {
    public final int statusCode;

    public d(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }
}
