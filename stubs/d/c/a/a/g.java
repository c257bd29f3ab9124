// Stand-in for the hosted search client's search request (see e.java): searches the index with a
// copy of the query, on the client's threads.
package d.c.a.a;

import org.json.JSONObject;

public class g extends f {
    public final h_2 index;
    public final i_2 query;

    public g(h_2 index, e client, c handler, i_2 query) {
        super(handler, client.searchExecutor);
        this.index = index;
        this.query = new i_2(query);
    }

    @Override
    public JSONObject run() throws d {
        return index.search(query);
    }
}
