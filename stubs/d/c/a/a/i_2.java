// Stand-in for the hosted search client's query (see e.java): the text searched for and the
// search's parameters by name (hitsPerPage, page, attributesToRetrieve as a JSON array).
package d.c.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class i_2 {
    public final Map<String, String> parameters = new LinkedHashMap<>();

    public i_2(String query) {
        c("query", query);
    }

    public i_2(i_2 other) {
        parameters.putAll(other.parameters);
    }

    /** Sets a parameter; null removes it. */
    public i_2 c(String name, Object value) {
        if (value == null) {
            parameters.remove(name);
        } else {
            parameters.put(name, String.valueOf(value));
        }
        return this;
    }

    public String get(String name) {
        return parameters.get(name);
    }
}
