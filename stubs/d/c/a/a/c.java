// Stand-in for the hosted search client's completion handler (see e.java): told, on the main
// thread, of a search's answer or of its error.
package d.c.a.a;

import org.json.JSONObject;

public interface c {
    void requestCompleted(JSONObject content, d error);
}
